/*
 * Confirms the GS1 composite options. On OK it copies both checkbox states and both number-input
 * values into the owner's fields, then passes the owner to the select callback, if one is set, so
 * that the callback reads the new values.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

final class Gs1CompositeOkListener implements DialogInterface.OnClickListener {
	
	private Gs1CompositeOptionsDialog owner;
	private SelectCallback confirmCallback;
	
	Gs1CompositeOkListener(Gs1CompositeOptionsDialog owner, SelectCallback confirmCallback) {
		
		this.owner = owner;
		this.confirmCallback = confirmCallback;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		owner.gs1Composite	= owner.gs1CompositeBox.isChecked();
		owner.upcEanVersion = owner.upcEanVersionBox.isChecked();
		owner.minValue 		= owner.minField.getValue();
		owner.maxValue 		= owner.maxField.getValue();
		
		if  (confirmCallback != null) {
			confirmCallback.onSelect(owner);
		}
	}
}
