/*
 * Commits the GS1 DataBar dialog when OK is pressed. It copies the picker's security level and the
 * checkbox state into the dialog's fields, then passes the dialog to the select callback.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.SecurityLevel;
import com.ellevio.lib.reader2.LogUtils;

final class Gs1PositiveListener implements DialogInterface.OnClickListener {

    private Gs1DatabarOptionDialog dialog;
    private SelectCallback callback;

    Gs1PositiveListener(Gs1DatabarOptionDialog dialog, SelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        // The cast needs the picker to hold SecurityLevel values, which show() provides by
        // building it from SecurityLevel.copyValues().
        dialog.securityLevel = (SecurityLevel)dialog.securityLevelController.getSelected();
        dialog.convertToUpcEan = dialog.convertToUpcEanCheckBox.isChecked();

        if (callback != null) {
            callback.onSelect(dialog);
        }

        LogUtils.logger.log(Gs1DatabarOptionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
