/*
 * Handles cancellation of the charset dialog, such as by the back key, by notifying the optional
 * dismiss callback and logging; the picker's value is left as it was.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! ChoiceCancelListener - Choice Cancel Listener Class
//!------------------------------------------------------------------------------------------------

final class ChoiceCancelListener implements DialogInterface.OnCancelListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private ChoicePicker owner;
	private DismissCallback2 callback;

	ChoiceCancelListener(ChoicePicker owner, DismissCallback2 callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// A null callback is allowed; then only the log line is written.
		if (callback != null) {
			callback.onDismiss();
		}

		Logger.log(ChoicePicker.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
