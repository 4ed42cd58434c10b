/*
 * Handles the OK button, which is the only path that commits input. It copies the length type and
 * lengths, the chosen check-digit scheme and each checkbox state into the owner's stored fields.
 * Then it calls the optional select callback.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CheckDigitScheme;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.Logger;

final class I2of5OkListener implements DialogInterface.OnClickListener {
    private I2of5OptionDialog2 owner;
    private SelectCallback okCallback;

    I2of5OkListener(I2of5OptionDialog2 owner, SelectCallback okCallback) {
        this.owner = owner;
        this.okCallback = okCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The type is stored as the user chose it in the selector, not worked out from the numbers
        // the way setLengthRange does it.
        owner.lengthRange.setLengthType((LengthType) owner.lengthTypeSelector.getSelected());
        // AnyLength stores (0, 0) and OneLength stores (first, 0), so picking OneLength with 14
        // stores (14, 0). TwoLength and Range both take the last branch and store both picker
        // values.
        if (owner.lengthTypeSelector.getSelected() == LengthType.AnyLength)
            owner.lengthRange.setLengths(0, 0);
        else if (owner.lengthTypeSelector.getSelected() == LengthType.OneLength)
            owner.lengthRange.setLengths(owner.length1Picker.getValue(), 0);
        else
            owner.lengthRange.setLengths(owner.length1Picker.getValue(), owner.length2Picker.getValue());
        // The scheme picker was built from CheckDigitScheme values, which makes this cast match
        // what it holds.
        owner.checkDigitVerification = (CheckDigitScheme) owner.checkDigitVerificationSelector.getSelected();
        owner.transmitCheckDigitEnabled = owner.transmitCheckDigitCheckBox.isChecked();
        owner.convertToEan13Enabled = owner.convertToEan13CheckBox.isChecked();
        owner.reducedQuietZoneEnabled = owner.reducedQuietZoneCheckBox.isChecked();
        // This runs after every field is written, so the callback reads the new values.
        if (okCallback != null)
            okCallback.onSelect(owner);
        Logger.log(I2of5OptionDialog2.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
