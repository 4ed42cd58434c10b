/*
 * Cancel button handler of the algorithm settings dialog. It calls the optional dismiss callback
 * and logs, so the pickers' current choices are dropped.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class SettingsNegativeListener implements DialogInterface.OnClickListener {
	private DismissCallback2 cancelCallback;

	SettingsNegativeListener(InventoryAlgorithmDialog owner, DismissCallback2 cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (cancelCallback != null) {
			cancelCallback.onDismiss();
		}
		Logger.log(InventoryAlgorithmDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
