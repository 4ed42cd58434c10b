/*
 * Runs once the I2of5 dialog is on screen and shows the owner's saved state in its views. It
 * refreshes the length and check-digit picker texts, sets the length rows for the selected type,
 * and sets both checkboxes from their flags.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class I2of5ShowListener implements DialogInterface.OnShowListener {
    private I2of5OptionDialog owner;

    I2of5ShowListener(I2of5OptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.owner.lengthTypeSelector.refreshText();
        this.owner.length1Selector.refreshText();
        this.owner.length2Selector.refreshText();
        I2of5OptionDialog.updateLengthLayout(this.owner);
        this.owner.checkDigitVerificationSelector.refreshText();
        this.owner.transmitCheckDigitCheckBox.setChecked(this.owner.transmitCheckDigit);
        this.owner.convertToEan13CheckBox.setChecked(this.owner.convertToEan13);
        Logger.log(I2of5OptionDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
