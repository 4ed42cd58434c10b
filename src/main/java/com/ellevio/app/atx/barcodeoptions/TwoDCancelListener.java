/*
 * Handles the Cancel button of the 2D options dialog. It calls the optional dismiss callback and
 * logs, and copies no widget state into the owner, so picker changes made in the dialog are
 * dropped.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class TwoDCancelListener implements DialogInterface.OnClickListener {

	private TwoDOptionsDialog owner;
	private DismissCallback2 callback;

	TwoDCancelListener(TwoDOptionsDialog owner, DismissCallback2 callback) {

		this.owner = owner;
		this.callback = callback;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// A null callback is allowed; the click then only logs.
		if (callback != null) {
			callback.onDismiss();
		}

		LogUtils.Logger.log(TwoDOptionsDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}

}
