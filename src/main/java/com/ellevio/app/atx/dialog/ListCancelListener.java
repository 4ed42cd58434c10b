/*
 * Handles cancellation of a ListPicker dialog, such as by the back key, by notifying the optional
 * dismiss callback and logging; the picker's selection stays as it was.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! ListCancelListener - List Cancel Listener Class
//!------------------------------------------------------------------------------------------------

final class ListCancelListener implements DialogInterface.OnCancelListener 
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private ListPicker owner;
	private DismissCallback2 callback;

	ListCancelListener(ListPicker owner, DismissCallback2 callback) 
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

		Logger.log(ListPicker.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
