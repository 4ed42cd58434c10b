/*
 * Cancel handler for PostalCodesOptionDialog, run on a back press or outside touch; it notifies
 * the dismiss callback and logs, leaving the check-digit flags and Australian Post mode unchanged.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class PostalCancelListener implements DialogInterface.OnCancelListener
{
	// region Fields
	private PostalCodesOptionDialog owner;
	private DismissCallback2 callback;
	// endregion

	// region Constructors
	PostalCancelListener(PostalCodesOptionDialog owner, DismissCallback2 callback) {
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

		Logger.log(PostalCodesOptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onCancel()");
	}
	// endregion
}
