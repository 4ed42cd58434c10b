/*
 * Handles cancellation of the symbology dialog, such as by the back key, by notifying the optional
 * dismiss callback and logging; the states queue is not touched.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! SymbolCancelListener - Symbology Cancel Listener Class
//!------------------------------------------------------------------------------------------------

final class SymbolCancelListener implements DialogInterface.OnCancelListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private DismissCallback2 callback;

	SymbolCancelListener(SymbolStateDialog owner, DismissCallback2 callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// The owner is not stored, because only the callback is needed here, and the callback may
		// be null.
		if (callback != null) {
			callback.onDismiss();
		}

		Logger.log(SymbolStateDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
