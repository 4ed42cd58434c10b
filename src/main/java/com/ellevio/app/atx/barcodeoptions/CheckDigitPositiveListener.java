/*
 * Turns the OK button of a CheckDigitOptionsDialog into an update of that dialog's package-visible
 * fields, read from its pickers, checkbox and number input. The dialog itself is then handed to
 * the select callback. All fields are written before the callback runs, so the receiver sees only
 * committed values.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.barcode.option.ToggleMode;
import com.ellevio.lib.reader2.Logger;

/**
 * Commits the pending length, toggle mode, ISBT table check and redundancy into
 * CheckDigitOptionsDialog, then calls callback.
 */
final class CheckDigitPositiveListener implements DialogInterface.OnClickListener {

    private CheckDigitOptionsDialog dialog;
    private SelectCallback callback;

    CheckDigitPositiveListener(CheckDigitOptionsDialog dialog, SelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // LENGTH
        dialog.lengthRange.setLengthType((LengthType)dialog.lengthTypeField.getSelected());
        // Same length rules as the barcode length OK listener: inputs 8 and 20 become (0, 0) for
        // AnyLength, (8, 0) for OneLength and (8, 20) otherwise.
        if (dialog.lengthTypeField.getSelected() == LengthType.AnyLength) {
            dialog.lengthRange.setLengths(0, 0);
        }
        else if (dialog.lengthTypeField.getSelected() == LengthType.OneLength) {
            dialog.lengthRange.setLengths(dialog.length1Field.getValue(), 0);
        }
        else {
            dialog.lengthRange.setLengths(dialog.length1Field.getValue(), dialog.length2Field.getValue());
        }

        // TOGGLE MODE
        dialog.toggleMode = (ToggleMode)dialog.toggleModeField.getSelected();

        // CHECK ISBT TABLE
        dialog.isbtTable = dialog.isbtTableCheckBox.isChecked();

        dialog.redundancy = dialog.redundancyField.getValue();

        if (callback != null)
            callback.onSelect(dialog);

        Logger.log(CheckDigitOptionsDialog.TAG, 3,
                "INFO. showDialog().$PositiveButton.onClick()");
    }
}
