/*
 * Handles a cancel of the Code128 option dialog, a close without either button. It calls the
 * DismissCallback2 given at construction and logs the event under Code128OptionDialog.TAG. No
 * picker or check-box state is read, so edits made in the open dialog are not copied into the
 * dialog's fields.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class Code128CancelListener implements DialogInterface.OnCancelListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private Code128OptionDialog  dialog = null;
	private DismissCallback2 callback = null;

	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	Code128CancelListener(Code128OptionDialog dialog, DismissCallback2 callback) {
		this.dialog   = dialog;
		this.callback = callback;
	}
	
	//------------------------------------------------------------------
	// DialogInterface.OnCancelListener Interface
	//------------------------------------------------------------------
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		// A null callback is allowed; the cancel is then only logged.
		if ( this.callback != null )
			this.callback.onDismiss();
		Logger.log(Code128OptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
