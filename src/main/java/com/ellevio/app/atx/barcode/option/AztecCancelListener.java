/*
 * Reports a back-press or outside-touch cancel of the Aztec option dialog to the caller's dismiss
 * callback and then logs it, without touching the dialog's own option values.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class AztecCancelListener implements DialogInterface.OnCancelListener
{
	// region Fields
	private AztecOptionDialog owner;
	private DismissCallback2 callback;
	// endregion

	// region Constructors
	AztecCancelListener(AztecOptionDialog owner, DismissCallback2 callback) {
		this.owner = owner;
		this.callback = callback;
	}
	// endregion

	// region Methods
	@Override
	public final void onCancel(DialogInterface dialog) {
		// The callback may be null, in which case only the log line is written.
		if(callback != null) {
			callback.onDismiss();
		}

		Logger.log(AztecOptionDialog.logTag, Log.DEBUG, "INFO. showDialog().onCancel()");
	}
	// endregion
}
