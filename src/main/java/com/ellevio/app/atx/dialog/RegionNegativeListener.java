/*
 * On the Cancel button, calls the optional dismiss callback and logs. The owner's region and the
 * list's checked row are ignored.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class RegionNegativeListener
		implements DialogInterface.OnClickListener {
	private RegionDialog owner;
	private DismissCallback2 callback;
	RegionNegativeListener(RegionDialog owner, DismissCallback2 callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (null != this.callback) {
			this.callback.onDismiss();
		}
		
		Logger.log(RegionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
