/*
 * Cancel handler that MsiOptionDialog.show() registers; it runs on a back press or outside touch,
 * notifies the dismiss callback and logs, leaving the check mode and length limits as they were.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class MsiCancelListener implements DialogInterface.OnCancelListener
{
	// region Fields
	private MsiOptionDialog owner;
	private DismissCallback2 callback;
	// endregion

	// region Constructors
	MsiCancelListener(MsiOptionDialog owner, DismissCallback2 callback) {
		this.owner = owner;
		this.callback = callback;
	}
	// endregion

	// region Methods
	@Override
	public final void onCancel(DialogInterface dialog) {
		// A null callback only skips the notification.
		if(callback != null) {
			callback.onDismiss();
		}

		Logger.log(MsiOptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onCancel()");
	}
	// endregion
}
