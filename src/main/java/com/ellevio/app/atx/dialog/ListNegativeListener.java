/*
 * Handles the Cancel button of a ListPicker dialog: it notifies the optional dismiss callback and
 * logs, and the row checked in the dialog is discarded.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! ListNegativeListener - List Negative Listener Class
//!------------------------------------------------------------------------------------------------

final class ListNegativeListener implements DialogInterface.OnClickListener 
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private ListPicker owner;
	private DismissCallback2 callback;

	ListNegativeListener(ListPicker owner, DismissCallback2 callback) 
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Same notification as ListCancelListener, so the caller sees one dismissal whether Cancel
		// is pressed or the dialog is backed out of.
		if (callback != null) {
			callback.onDismiss();
		}

		Logger.log(ListPicker.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
