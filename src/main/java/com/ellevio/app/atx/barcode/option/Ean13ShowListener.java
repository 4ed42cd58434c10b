/*
 * When the EAN-13 options dialog appears, this sets each of the seven checkboxes from the owner's
 * stored flags and logs the event. The boxes must already be assigned by the owner's show, which
 * registers this listener before displaying the dialog.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class Ean13ShowListener implements DialogInterface.OnShowListener {
	
	private Ean13OptionsDialog owner; 
	
	Ean13ShowListener(Ean13OptionsDialog owner) {
				
		this.owner = owner;
	}
	
	@Override
	public final void onShow(DialogInterface arg0) {
		
		owner.upcaToEan13Box.setChecked(owner.upcaToEan13);
		owner.checkDigitBox.setChecked(owner.checkDigit);
		owner.addenda2Box.setChecked(owner.addenda2);
		owner.addenda5Box.setChecked(owner.addenda5);
		owner.addendaRequiredBox.setChecked(owner.addendaRequired);
		owner.addendaSeparatorBox.setChecked(owner.addendaSeparator);
		owner.isbnTranslateBox.setChecked(owner.translateIsbn);
		
		LogUtils.logger.log(Ean13OptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
	}
}
