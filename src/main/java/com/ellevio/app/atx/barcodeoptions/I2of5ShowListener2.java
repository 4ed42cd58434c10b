/*
 * Runs once the dialog is displayed and fills its widgets from the owner's committed values. It
 * refreshes the picker texts and sets the length-row visibility, then the checkboxes, then logs.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class I2of5ShowListener2 implements DialogInterface.OnShowListener {
    private I2of5OptionDialog2 owner;

    I2of5ShowListener2(I2of5OptionDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        owner.lengthTypeSelector.refreshText();
        owner.length1Picker.refreshText();
        owner.length2Picker.refreshText();
        owner.updateLengthLayouts();
        // The scheme picker's text is refreshed so that it shows the committed scheme seeded in
        // show().
        owner.checkDigitVerificationSelector.refreshText();
        // The checkboxes take the stored flags, so edits that were cancelled do not show up again.
        owner.transmitCheckDigitCheckBox.setChecked(owner.transmitCheckDigitEnabled);
        owner.convertToEan13CheckBox.setChecked(owner.convertToEan13Enabled);
        owner.reducedQuietZoneCheckBox.setChecked(owner.reducedQuietZoneEnabled);
        Logger.log(I2of5OptionDialog2.TAG, 3, "INFO. showDialog().onShow()");
    }
}
