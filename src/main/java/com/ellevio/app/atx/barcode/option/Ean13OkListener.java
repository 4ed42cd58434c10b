/*
 * Confirms the EAN-13 options. On OK it copies each of the seven checkbox states into the matching
 * owner field, then passes the owner to the select callback so that the callback reads the values
 * just chosen.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

final class Ean13OkListener implements DialogInterface.OnClickListener {
	
	private Ean13OptionsDialog owner;
	private SelectCallback confirmCallback;
	
	Ean13OkListener(Ean13OptionsDialog owner, SelectCallback confirmCallback) {
		
		this.owner = owner;
		this.confirmCallback = confirmCallback;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		owner.upcaToEan13		= owner.upcaToEan13Box.isChecked();
		owner.checkDigit		= owner.checkDigitBox.isChecked();
		owner.addenda2			= owner.addenda2Box.isChecked();
		owner.addenda5			= owner.addenda5Box.isChecked();
		owner.addendaRequired	= owner.addendaRequiredBox.isChecked();
		owner.addendaSeparator	= owner.addendaSeparatorBox.isChecked();
		owner.translateIsbn		= owner.isbnTranslateBox.isChecked();

		// With no callback, the values are still stored on the owner.
		if (confirmCallback != null) {
			confirmCallback.onSelect(owner);
		}
	}
}
