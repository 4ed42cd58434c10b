/*
 * When the GS1 composite dialog appears, this sets both checkboxes from the owner's flags,
 * refreshes the two number inputs and logs the event. The fields it uses are assigned in the
 * owner's show.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class Gs1CompositeShowListener implements DialogInterface.OnShowListener {
	
	private Gs1CompositeOptionsDialog owner; 
	
	Gs1CompositeShowListener(Gs1CompositeOptionsDialog owner) {
				
		this.owner = owner;
	}
	
	@Override
	public final void onShow(DialogInterface arg0) {
		
		owner.gs1CompositeBox.setChecked(owner.gs1Composite);
		owner.upcEanVersionBox.setChecked(owner.upcEanVersion);
		owner.minField.refreshText();
		owner.maxField.refreshText();
		LogUtils.logger.log(Gs1CompositeOptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
	}
}
