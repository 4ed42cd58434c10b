/*
 * When the dialog appears, copies each enabled flag from the owner's range into the adapter's
 * check state by index. It then asks the list to redraw, so rows already on screen show those
 * flags.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class FrequencyShowListener
		implements DialogInterface.OnShowListener {
	private FrequencyPicker	owner;
	FrequencyShowListener(FrequencyPicker owner) {
		this.owner = owner;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
	 
		for (int i = 0; i < this.owner.range.size(); ++i) {
			this.owner.adapter.setChecked(i, this.owner.range.isEnabled(i));
		}
		 
		this.owner.adapter.notifyDataSetChanged();
		
		Logger.log(FrequencyPicker.TAG, 3, "INFO. showDialog().onShow()");
		
	} // onShow()
}
