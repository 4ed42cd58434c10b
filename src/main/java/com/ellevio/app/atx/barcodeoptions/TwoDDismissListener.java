/*
 * Runs when the 2D options dialog is cancelled without pressing a button, such as with the back
 * key. It calls the same dismiss callback as the Cancel button, so callers see both exits alike.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class TwoDDismissListener implements DialogInterface.OnCancelListener {

	private TwoDOptionsDialog owner;
	private DismissCallback2 callback;

	TwoDDismissListener(TwoDOptionsDialog owner, DismissCallback2 callback) {

		this.owner = owner;
		this.callback = callback;

	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		if (callback != null) {
			callback.onDismiss();
		}

		LogUtils.Logger.log(TwoDOptionsDialog.TAG, 3, "INFO. showDialog().onCancel()");

	}

}
