/*
 * Confirms the EAN-8 options. On OK it copies the five checkbox states into the owner's fields,
 * then passes the owner to the select callback, if any, so that the callback sees the confirmed
 * values.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

final class Ean8OkListener implements DialogInterface.OnClickListener {
	
	private Ean8OptionsDialog owner;
	private SelectCallback confirmCallback;
	
	Ean8OkListener(Ean8OptionsDialog owner, SelectCallback confirmCallback) {
		
		this.owner = owner;
		this.confirmCallback = confirmCallback;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		// This is the only place where the boxes are read back into the owner.
		owner.checkDigit		= owner.checkDigitBox.isChecked();
		owner.addenda2			= owner.addenda2Box.isChecked();
		owner.addenda5			= owner.addenda5Box.isChecked();
		owner.addendaRequired	= owner.addendaRequiredBox.isChecked();
		owner.addendaSeparator	= owner.addendaSeparatorBox.isChecked();
		
		if (confirmCallback != null) {
			confirmCallback.onSelect(owner);
		}
	}
}
