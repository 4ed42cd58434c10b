/*
 * Commits the dialog's edits on OK by copying the check-digit choice and the min and max values
 * from the owner's pickers into its fields, then handing the owner to the select callback.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CheckDigitCount;

final class CheckDigitPositiveListener implements DialogInterface.OnClickListener {
private Code11OptionDialog owner; 
private SelectCallback res;

CheckDigitPositiveListener(Code11OptionDialog owner,SelectCallback res) {
	this.res = res;
	this.owner = owner;
}

@Override
public final void onClick(DialogInterface dialogInterface, int i) {
	// The cast holds because Code11OptionDialog.show filled this picker from CheckDigitCount
	// values.
	owner.setCheckDigitMode((CheckDigitCount) owner.checkDigitsPicker.getSelected());
	owner.setMinLength(owner.minPicker.getValue());
	owner.setMaxLength(owner.maxPicker.getValue());
	// The fields are set before the callback runs, so a callback that reads the getters sees the
	// new values.
	if (res != null) {
		res.onSelect(owner);
	}
}

}
