/*
 * Commits the D2of5 dialog when OK is pressed. It stores the picked length type and the matching
 * lengths in the dialog's LengthRange, then hands the dialog to the select callback.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

final class D2of5PositiveListener implements DialogInterface.OnClickListener {

    private D2of5OptionDialog dialog;
    private SelectCallback callback;

    D2of5PositiveListener(D2of5OptionDialog dialog, SelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        // The type is taken from the picker as it is, not derived from the numbers as setLengths
        // does.
        dialog.lengths.setLengthType((LengthType)dialog.lengthTypeController.getSelected());

        // Inputs the type does not use are stored as zero. AnyLength stores (0,0), OneLength
        // stores (length1, 0), and TwoLength or Range store both inputs; for example, Range with 4
        // and 20 stores (4,20).
        if (dialog.lengthTypeController.getSelected() == LengthType.AnyLength) {
            dialog.lengths.setLengths(0, 0);
        } else if (dialog.lengthTypeController.getSelected() == LengthType.OneLength) {
            dialog.lengths.setLengths(dialog.length1Controller.getValue(), 0);
        } else {
            dialog.lengths.setLengths(dialog.length1Controller.getValue(), dialog.length2Controller.getValue());
        }

        if (callback != null) {
            callback.onSelect(dialog);
        }

        LogUtils.logger.log(D2of5OptionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
