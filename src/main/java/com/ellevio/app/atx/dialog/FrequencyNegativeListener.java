/*
 * On the negative button, calls the optional dismiss callback and logs. It leaves the adapter's
 * check states and the owner's range untouched.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class FrequencyNegativeListener
		implements DialogInterface.OnClickListener {
	private DismissCallback2 callback;
	FrequencyNegativeListener(FrequencyPicker owner, DismissCallback2 callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (null != this.callback)
			this.callback.onDismiss();

		 Logger.log(FrequencyPicker.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
