/*
 * Handles the OK button of the I2of5 dialog. It copies the pickers and checkboxes into the owner's
 * saved fields, then hands the owner to the select callback so the caller can read the result.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CheckDigitScheme;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.Logger;

final class I2of5PositiveClickListener implements DialogInterface.OnClickListener {
    private I2of5OptionDialog owner;
    private SelectCallback callback;

    I2of5PositiveClickListener(I2of5OptionDialog owner, SelectCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The type is taken straight from the picker, and unused slots are zeroed: AnyLength
        // stores (0, 0), OneLength stores (length1, 0), and TwoLength or Range store both inputs.
        this.owner.length.setLengthType((LengthType) this.owner.lengthTypeSelector.getSelected());
        if (this.owner.lengthTypeSelector.getSelected() == LengthType.AnyLength) {
            this.owner.length.setLengths(0, 0);
        } else if (this.owner.lengthTypeSelector.getSelected() == LengthType.OneLength) {
            this.owner.length.setLengths(this.owner.length1Selector.getValue(), 0);
        } else {
            this.owner.length.setLengths(this.owner.length1Selector.getValue(), this.owner.length2Selector.getValue());
        }
        // The cast holds because the picker was built only from CheckDigitScheme values.
        this.owner.checkDigitType = (CheckDigitScheme) this.owner.checkDigitVerificationSelector.getSelected();
        this.owner.transmitCheckDigit = this.owner.transmitCheckDigitCheckBox.isChecked();
        this.owner.convertToEan13 = this.owner.convertToEan13CheckBox.isChecked();
        // The callback is optional; with null the new values are saved silently.
        if (this.callback != null) {
            this.callback.onSelect(this.owner);
        }
        Logger.log(I2of5OptionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
