/*
 * When the GS1-128 dialog appears, this tells both number inputs to refresh their text and then
 * logs. It needs the inputs created in the owner's show.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class Gs1128ShowListener implements DialogInterface.OnShowListener {
	
	private Gs1128OptionsDialog owner; 
	
	Gs1128ShowListener(Gs1128OptionsDialog owner) {
				
		this.owner = owner;
	}
	
	@Override
	public final void onShow(DialogInterface arg0) {
	
		owner.minField.refreshText();
		owner.maxField.refreshText();
		LogUtils.logger.log(Gs1128OptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
	}
}
