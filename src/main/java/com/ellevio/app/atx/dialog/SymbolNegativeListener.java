/*
 * Handles the Cancel button of the symbology dialog: it notifies the optional dismiss callback and
 * logs.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! SymbolNegativeListener - Symbology Negative Listener Class
//!------------------------------------------------------------------------------------------------

final class SymbolNegativeListener implements DialogInterface.OnClickListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private DismissCallback2 callback;

	SymbolNegativeListener(SymbolStateDialog owner, DismissCallback2 callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Check marks are not written back, so the queue keeps the selections it had before the
		// dialog opened.
		if (callback != null) {
			callback.onDismiss();
		}

		Logger.log(SymbolStateDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()()");
	}
}
