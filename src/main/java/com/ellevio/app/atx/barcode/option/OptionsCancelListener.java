/*
 * Runs when the UpcaOptionDialog is cancelled rather than closed by a button. It notifies the
 * dismiss callback, if there is one, and logs under that dialog's tag, leaving the stored flags
 * unchanged.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

/**
 * Cancel listener: notifies the dismiss callback.
 */

final class OptionsCancelListener implements DialogInterface.OnCancelListener {

	private UpcaOptionDialog owner;
	private DismissCallback2 callback;

	OptionsCancelListener(UpcaOptionDialog owner, DismissCallback2 callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		// The callback is optional. When it is null, notification is skipped.
		if (callback != null) {
			callback.onDismiss();
		}

		LogUtils.logger.log(UpcaOptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
