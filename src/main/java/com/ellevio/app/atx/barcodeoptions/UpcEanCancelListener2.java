/*
 * Handles the UPC/EAN dialog's Cancel button. It calls the optional dismiss callback and logs, and
 * copies no widget state into the owner, so the owner's settings stay as they were before the
 * dialog opened.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class UpcEanCancelListener2 implements DialogInterface.OnClickListener {

	private UpcEanOptionsDialog owner;
	private DismissCallback2 callback;
	
	UpcEanCancelListener2(
			UpcEanOptionsDialog owner, 
			DismissCallback2 callback) {
		
		this.owner = owner;
		this.callback = callback;
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// A null callback is allowed; the click then only logs.
		if (callback != null) {
			callback.onDismiss();
		}
		
		LogUtils.Logger.log(UpcEanOptionsDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}

}
