/*
 * Cancel handler for Nec2of5OptionDialog, run on a back press or outside touch; it notifies the
 * dismiss callback and logs, so the check-digit mode and length limits keep their committed
 * values.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class Nec2of5CancelListener implements DialogInterface.OnCancelListener
{
	// region Fields
	private Nec2of5OptionDialog owner;
	private DismissCallback2 callback;
	// endregion

	// region Constructors
	Nec2of5CancelListener(Nec2of5OptionDialog owner, DismissCallback2 callback) {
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

		Logger.log(Nec2of5OptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onCancel()");
	}
	// endregion
}
