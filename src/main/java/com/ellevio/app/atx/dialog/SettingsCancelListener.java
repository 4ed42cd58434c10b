/*
 * Runs when the algorithm settings dialog is cancelled. It calls the optional dismiss callback,
 * then logs, leaving the owner's stored values as they were.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class SettingsCancelListener implements DialogInterface.OnCancelListener {
	private DismissCallback2 cancelCallback;

	SettingsCancelListener(InventoryAlgorithmDialog owner, DismissCallback2 cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		if (cancelCallback != null) {
			cancelCallback.onDismiss();
		}
		Logger.log(InventoryAlgorithmDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
