/*
 * Runs once the dialog is displayed and fills its widgets from the owner's committed values. It
 * refreshes the picker texts, sets the length-row visibility and sets each checkbox, then logs.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class Code39ShowListener2 implements DialogInterface.OnShowListener {
    private Code39OptionDialog2 owner;

    Code39ShowListener2(Code39OptionDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The pickers were just created in show(), so their TextViews are refreshed here to show
        // the seeded values.
        owner.lengthTypeSelector.refreshText();
        owner.length1Picker.refreshText();
        owner.length2Picker.refreshText();
        owner.updateLengthLayouts();

        // The checkboxes take the stored flags, so each opening starts from the last committed
        // state and not from edits that were cancelled.
        owner.prefixCheckBox.setChecked(owner.prefixEnabled);
        owner.checkDigitCheckBox.setChecked(owner.checkDigitEnabled);
        owner.transmitCheckDigitCheckBox.setChecked(owner.transmitCheckDigitEnabled);
        owner.fullAsciiCheckBox.setChecked(owner.fullAsciiEnabled);
        owner.bufferingCheckBox.setChecked(owner.bufferingEnabled);
        owner.reducedQuietZoneCheckBox.setChecked(owner.reducedQuietZoneEnabled);

        Logger.log(Code39OptionDialog2.TAG, 3, "INFO. showDialog().onShow()");
    }
}
