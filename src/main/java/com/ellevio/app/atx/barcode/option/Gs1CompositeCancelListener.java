/*
 * Handles cancellation of the GS1 composite options dialog, which setCancelable(true) in the owner
 * allows. It tells the dismiss callback if one is set and logs under the dialog's tag. Neither the
 * boxes nor the inputs are read, so the stored values stay as they were.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Gs1CompositeCancelListener implements DialogInterface.OnCancelListener {
	
	private Gs1CompositeOptionsDialog owner;
	private DismissCallback2 cancelCallback;
	
	Gs1CompositeCancelListener(Gs1CompositeOptionsDialog owner, DismissCallback2 cancelCallback) {
				
		this.owner = owner;
		this.cancelCallback = cancelCallback;
	}
	
	@Override
	public final void onCancel(DialogInterface arg0) {
		
		if (cancelCallback != null) {
			cancelCallback.onDismiss();
		}
		
		LogUtils.logger.log(Gs1CompositeOptionsDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
