/*
 * Commits the Matrix 2 of 5 dialog when OK is pressed. It stores the picked length type, the
 * lengths that type uses and both checkbox states in the dialog's fields, then hands the dialog to
 * the select callback.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

final class Matrix2of5PositiveListener implements DialogInterface.OnClickListener {

    private Matrix2of5OptionDialog dialog;
    private SelectCallback callback;

    Matrix2of5PositiveListener(Matrix2of5OptionDialog dialog, SelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        // The type comes straight from the picker, not derived from the numbers as setLengths
        // does.
        dialog.lengths.setLengthType((LengthType)dialog.lengthTypeController.getSelected());

        // Inputs the type does not use are stored as zero. AnyLength stores (0,0), OneLength
        // stores (length1, 0), and TwoLength or Range store both inputs; for example, TwoLength
        // with 14 and 10 stores (14,10).
        if (dialog.lengthTypeController.getSelected() == LengthType.AnyLength) {
            dialog.lengths.setLengths(0, 0);
        } else if (dialog.lengthTypeController.getSelected() == LengthType.OneLength) {
            dialog.lengths.setLengths(dialog.length1Controller.getValue(), 0);
        } else {
            dialog.lengths.setLengths(dialog.length1Controller.getValue(), dialog.length2Controller.getValue());
        }

        // The checkbox states are copied only here, so changes made while the dialog is open are
        // lost on Cancel or back.
        dialog.checkDigit = dialog.checkDigitBox.isChecked();
        dialog.transmitCheckDigit = dialog.transmitCheckDigitBox.isChecked();

        if (callback != null) {
            callback.onSelect(dialog);
        }

        LogUtils.logger.log(Matrix2of5OptionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
