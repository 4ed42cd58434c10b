/*
 * Handles the Cancel button of the charset dialog: it notifies the optional dismiss callback and
 * logs, and leaves the picker's value unchanged.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! ChoiceNegativeListener - Choice Negative Listener Class
//!------------------------------------------------------------------------------------------------

final class ChoiceNegativeListener implements DialogInterface.OnClickListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private ChoicePicker owner;
	private DismissCallback2 callback;

	ChoiceNegativeListener(ChoicePicker owner, DismissCallback2 callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Same notification as ChoiceCancelListener, so the caller sees one dismissal whether
		// Cancel is pressed or the dialog is backed out of.
		if (callback != null) {
			callback.onDismiss();
		}

		Logger.log(ChoicePicker.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
