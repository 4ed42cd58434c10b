/*
 * Handles cancellation of the date-time dialog, such as by the back key, by notifying the optional
 * dismiss callback and logging; the picker's date is left as it was.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! DateCancelListener - Date Cancel Listener Class
//!------------------------------------------------------------------------------------------------

final class DateCancelListener implements DialogInterface.OnCancelListener 
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private DateTimePicker owner;
	private DismissCallback2 callback;

	DateCancelListener(DateTimePicker owner, DismissCallback2 callback) 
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

		Logger.log(DateTimePicker.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
