/*
 * Handles the Cancel button of the date-time dialog: it notifies the optional dismiss callback and
 * logs, and the values set in the pickers are discarded.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! DateNegativeListener - Date Negative Listener Class
//!------------------------------------------------------------------------------------------------

final class DateNegativeListener implements DialogInterface.OnClickListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private DateTimePicker owner;
	private DismissCallback2 callback;

	DateNegativeListener(DateTimePicker owner, DismissCallback2 callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Same notification as DateCancelListener, so the caller sees one dismissal whether Cancel
		// is pressed or the dialog is backed out of.
		if (callback != null) {
			callback.onDismiss();
		}

		Logger.log(DateTimePicker.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
