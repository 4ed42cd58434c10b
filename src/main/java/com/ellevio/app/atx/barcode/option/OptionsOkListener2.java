/*
 * Runs on OK in the UpcaOptionDialog. It copies the states of the six checkboxes into the owner's
 * matching flags, then passes the owner to the select callback, if any. It reads the owner's
 * checkbox fields, so those must be assigned before OK can be pressed.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

/**
 * OK button listener: stores the checkbox states and notifies the callback.
 */

final class OptionsOkListener2 implements DialogInterface.OnClickListener {

    private UpcaOptionDialog owner;
    private SelectCallback callback;

    OptionsOkListener2(UpcaOptionDialog owner, SelectCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        owner.checkDigit = owner.checkDigitBox.isChecked();
        owner.numberSystem = owner.numberSystemBox.isChecked();
        owner.addenda2 = owner.addenda2Box.isChecked();
        owner.addenda5 = owner.addenda5Box.isChecked();
        owner.addendaRequired = owner.addendaRequiredBox.isChecked();
        owner.addendaSeparator = owner.addendaSeparatorBox.isChecked();

		if (callback != null) {
			callback.onSelect(owner);
		}
	}
}
