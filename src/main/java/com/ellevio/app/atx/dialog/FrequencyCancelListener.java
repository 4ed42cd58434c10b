/*
 * Relays a dialog cancel to the optional dismiss callback and then logs it under FrequencyPicker's
 * tag. With a null callback only the log runs.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class FrequencyCancelListener
		implements DialogInterface.OnCancelListener {
	private DismissCallback2 callback;
	FrequencyCancelListener(FrequencyPicker owner, DismissCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (null != this.callback)
			this.callback.onDismiss();
		
		Logger.log(FrequencyPicker.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
