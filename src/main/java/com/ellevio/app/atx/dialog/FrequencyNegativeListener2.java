/*
 * Behaves exactly like FrequencyNegativeListener. On the negative button it calls the dismiss
 * callback, if one was given, and logs the same message.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class FrequencyNegativeListener2
		implements DialogInterface.OnClickListener {
	private DismissCallback2 callback;
	FrequencyNegativeListener2(FrequencyPicker owner, DismissCallback2 callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (null != this.callback) 
			this.callback.onDismiss();

		 Logger.log(FrequencyPicker.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
