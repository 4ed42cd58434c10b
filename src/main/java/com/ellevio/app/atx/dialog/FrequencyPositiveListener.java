package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class FrequencyPositiveListener
		implements DialogInterface.OnClickListener {
	private FrequencyPicker	owner;
	private Updatable callback;

	FrequencyPositiveListener(FrequencyPicker owner, Updatable callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// Copies each check box state back into the range. The adapter must have at least
		// range.size() rows.
		for (int i = 0; i < this.owner.range.size(); ++i) {
			this.owner.range.setEnabled(i, this.owner.adapter.isChecked(i));
		}
		
		// Runs only after the range has been updated.
		if (( null != this.callback))
			this.callback.update();
		
		Logger.log(FrequencyPicker.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
		
	} // onClick()
}
