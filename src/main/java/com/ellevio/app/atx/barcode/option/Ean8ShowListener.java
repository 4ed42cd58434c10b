/*
 * When the EAN-8 options dialog appears, this sets the five checkboxes from the owner's stored
 * flags and logs the event. It relies on the boxes having been assigned by the owner's show.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class Ean8ShowListener implements DialogInterface.OnShowListener {
	
	private Ean8OptionsDialog owner; 
	
	Ean8ShowListener(Ean8OptionsDialog owner) {
				
		this.owner = owner;
	}
	
	@Override
	public final void onShow(DialogInterface arg0) {
		
		owner.checkDigitBox.setChecked(owner.checkDigit);
		owner.addenda2Box.setChecked(owner.addenda2);
		owner.addenda5Box.setChecked(owner.addenda5);
		owner.addendaRequiredBox.setChecked(owner.addendaRequired);
		owner.addendaSeparatorBox.setChecked(owner.addendaSeparator);
		
		LogUtils.logger.log(Ean8OptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
	}
}
