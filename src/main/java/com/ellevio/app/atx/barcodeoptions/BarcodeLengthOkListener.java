/*
 * Commits the edits in an open BarcodeLengthDialog when OK is pressed. It reads the length type,
 * the length inputs and the check digit pickers into the dialog's package-visible fields. It then
 * passes the dialog itself to the select callback, so the receiver reads the new values through
 * its getters.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CheckDigitCount;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.barcode.option.ModCheckScheme;
import com.ellevio.lib.reader2.Logger;

final class BarcodeLengthOkListener implements DialogInterface.OnClickListener {

    private BarcodeLengthDialog dialog;
    private SelectCallback callback;

    BarcodeLengthOkListener(BarcodeLengthDialog dialog, SelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // LENGTH
        dialog.lengthRange.setLengthType((LengthType)dialog.lengthTypeField.getSelected());
        // Lengths are stored per type: AnyLength forces (0, 0) and OneLength zeroes the second.
        // With inputs 12 and 30, OneLength stores (12, 0), while TwoLength and Range both store
        // (12, 30).
        if (dialog.lengthTypeField.getSelected() == LengthType.AnyLength) {
            dialog.lengthRange.setLengths(0, 0);
        }
        else if (dialog.lengthTypeField.getSelected() == LengthType.OneLength) {
            dialog.lengthRange.setLengths(dialog.length1Field.getValue(), 0);
        }
        else {
            dialog.lengthRange.setLengths(dialog.length1Field.getValue(), dialog.length2Field.getValue());
        }

        dialog.checkDigitType = (CheckDigitCount)dialog.msiCheckDigitField.getSelected();
        dialog.checkDigitAlgorithm = (ModCheckScheme)dialog.msiCheckDigitAlgorithmField.getSelected();
        dialog.transmitCheckDigit = dialog.transmitMsiCheckDigit.isChecked();

        if (callback != null)
            callback.onSelect(dialog);

        Logger.log(BarcodeLengthDialog.TAG, 3,
                "INFO. showDialog().$PositiveButton.onClick()");
    }
}
