/*
 * On a dialog cancel, calls the optional dismiss callback and logs under RegionDialog's tag. The
 * owner's region is left unchanged.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class RegionCancelListener
		implements DialogInterface.OnCancelListener {
	private RegionDialog owner;
	private DismissCallback2 callback;

	RegionCancelListener(RegionDialog owner, DismissCallback2 callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (null != this.callback) {
			this.callback.onDismiss();
		}

		Logger.log(RegionDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
