/*
 * Runs once the Code39 dialog is visible and copies the owner's saved state into the views. It
 * refreshes the picker texts, shows or hides the length rows for the selected type, and sets each
 * checkbox from its saved flag.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class Code39ShowListener implements DialogInterface.OnShowListener {
    private Code39OptionDialog owner;

    Code39ShowListener(Code39OptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.owner.lengthTypeSelector.refreshText();
        this.owner.length1Selector.refreshText();
        this.owner.length2Selector.refreshText();
        Code39OptionDialog.updateLengthLayout(this.owner);
        this.owner.prefixCheckBox.setChecked(this.owner.prefix);
        this.owner.checkDigitCheckBox.setChecked(this.owner.checkDigit);
        this.owner.transmitCheckDigitCheckBox.setChecked(this.owner.transmitCheckDigit);
        this.owner.fullAsciiCheckBox.setChecked(this.owner.fullAscii);
        Logger.log(Code39OptionDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
