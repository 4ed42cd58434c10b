/*
 * Refreshes the quiet zone and gap pickers' displayed text each time the owning dialog appears,
 * then logs the event under the owner's tag.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class AdvancedOptionsShowListener implements DialogInterface.OnShowListener {
	
	private QuietZoneOptionDialog owner;
	
	AdvancedOptionsShowListener(QuietZoneOptionDialog owner) {
		
		this.owner = owner;
		
	}
	
	@Override
	public final void onShow(DialogInterface dialog) {
		
		owner.quietZonePicker.refreshText();
		owner.gapPicker.refreshText();
		
		LogUtils.Logger.log(QuietZoneOptionDialog.TAG, 3, "INFO. showDialog().onShow()");
		
	}

}
