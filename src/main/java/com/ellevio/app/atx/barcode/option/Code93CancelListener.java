/*
 * Handles a cancel of the Code93 option dialog, which show() makes cancelable. It calls the
 * DismissCallback2 from the constructor and logs under Code93OptionDialog.logTag. No widget is
 * read, so changes not confirmed with OK never reach the dialog's fields.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class Code93CancelListener implements DialogInterface.OnCancelListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private Code93OptionDialog  dialog = null;
	private DismissCallback2 callback = null;

	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	Code93CancelListener(Code93OptionDialog dialog, DismissCallback2 callback) {
		this.dialog   = dialog;
		this.callback = callback;
	}
	
	//------------------------------------------------------------------
	// DialogInterface.OnCancelListener Interface
	//------------------------------------------------------------------
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		// Tolerates a null callback, in which case only the log call runs.
		if ( this.callback != null )
			this.callback.onDismiss();
		Logger.log(Code93OptionDialog.logTag, 3, "INFO. showDialog().onCancel()");
	}
}
