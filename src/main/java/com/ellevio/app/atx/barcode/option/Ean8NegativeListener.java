/*
 * Handles the Cancel button of the EAN-8 options dialog with the same steps as its cancel
 * listener: notify the dismiss callback if present, then log. No checkbox state is copied, so any
 * toggles made in the dialog are dropped.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Ean8NegativeListener implements DialogInterface.OnClickListener {
	
	private Ean8OptionsDialog owner;
	private DismissCallback2 cancelCallback;
	
	Ean8NegativeListener(Ean8OptionsDialog owner, DismissCallback2 cancelCallback) {
				
		this.owner = owner;
		this.cancelCallback = cancelCallback;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		if (cancelCallback != null) {
			cancelCallback.onDismiss();
		}
		
		LogUtils.logger.log(Ean8OptionsDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
