/*
 * Confirms the GS1-128 options. On OK it reads the min and max number inputs into the owner's
 * minValue and maxValue, then passes the owner to the select callback when one is set.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

final class Gs1128OkListener implements DialogInterface.OnClickListener {
	
	private Gs1128OptionsDialog owner;
	private SelectCallback confirmCallback;
	
	Gs1128OkListener(Gs1128OptionsDialog owner, SelectCallback confirmCallback) {
		
		this.owner = owner;
		this.confirmCallback = confirmCallback;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		owner.minValue		= owner.minField.getValue();
		owner.maxValue		= owner.maxField.getValue();
		
		if  (confirmCallback != null) {
			confirmCallback.onSelect(owner);
		}
	}
}
