/*
 * Runs when OK is pressed in the Codabar options dialog. It copies each editor's, picker's and
 * checkbox's current value into the owner's fields, then hands the owner to the select callback so
 * it can read them through the getters.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.EnableMode;
import com.ellevio.lib.symbology.settings.Modulo16Mode;

/**
 * OK button listener: stores the edited values and notifies the callback.
 */

final class CodabarOkListener implements DialogInterface.OnClickListener {

    private CodabarOptionsDialog owner;
    private SelectCallback callback;

    CodabarOkListener(CodabarOptionsDialog owner, SelectCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.minLength = owner.minEditor.getValue();
        owner.maxLength = owner.maxEditor.getValue();
        // These casts hold because show builds the pickers from Modulo16Mode.copyValues() and
        // EnableMode.copyValues().
        owner.checkCharacter = (Modulo16Mode)owner.checkCharacterPicker.getSelected();
        owner.concatenation = (EnableMode)owner.concatenationPicker.getSelected();
        owner.startStopCharacters = owner.startStopCheckBox.isChecked();

        if (callback != null) {
            callback.onSelect(owner);
        }
    }
}
