/*
 * Commits a quiet zone option dialog when OK is pressed. It copies the quiet zone picker's
 * ValidationLevel and the gap picker's SymbolSize into the dialog's fields, then passes the dialog
 * to the select callback.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.SymbolSize;
import com.ellevio.lib.barcode.option.ValidationLevel;
import com.ellevio.lib.reader2.LogUtils;

final class OptionPositiveListener implements DialogInterface.OnClickListener {

    private QuietZoneOptionDialog dialog;
    private SelectCallback callback;

    OptionPositiveListener(QuietZoneOptionDialog dialog, SelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        // The casts require each picker to hold values of the matching enum type; any other
        // selection type throws ClassCastException here.
        dialog.quietZoneLevel = (ValidationLevel)dialog.quietZonePicker.getSelected();
        dialog.gapLevel = (SymbolSize)dialog.gapPicker.getSelected();

        if (callback != null) {
            callback.onSelect(dialog);
        }

        LogUtils.logger.log(QuietZoneOptionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
