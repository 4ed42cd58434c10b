/*
 * Handles cancellation of the EAN-13 options dialog, which setCancelable(true) in the owner
 * allows. It tells the dismiss callback when one is given and logs under the dialog's tag. No box
 * is read, so the stored options stay as they were.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Ean13CancelListener implements DialogInterface.OnCancelListener {
	
	private Ean13OptionsDialog owner;
	private DismissCallback2 cancelCallback;
	
	Ean13CancelListener(Ean13OptionsDialog owner, DismissCallback2 cancelCallback) {
				
		this.owner = owner;
		this.cancelCallback = cancelCallback;
	}
	
	@Override
	public final void onCancel(DialogInterface arg0) {
		
		if (cancelCallback != null) {
			cancelCallback.onDismiss();
		}
		
		LogUtils.logger.log(Ean13OptionsDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
