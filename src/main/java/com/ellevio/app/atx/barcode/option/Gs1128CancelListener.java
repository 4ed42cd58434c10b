/*
 * Handles cancellation of the GS1-128 options dialog, which setCancelable(true) in the owner
 * allows. It tells the dismiss callback if one is set and logs under the dialog's tag. The number
 * inputs are not read, so minValue and maxValue stay unchanged.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Gs1128CancelListener implements DialogInterface.OnCancelListener {
	
	private Gs1128OptionsDialog owner;
	private DismissCallback2 cancelCallback;
	
	Gs1128CancelListener(Gs1128OptionsDialog owner, DismissCallback2 cancelCallback) {
				
		this.owner = owner;
		this.cancelCallback = cancelCallback;
	}
	
	@Override
	public final void onCancel(DialogInterface arg0) {
		
		if (cancelCallback != null) {
			cancelCallback.onDismiss();
		}
		
		LogUtils.logger.log(Gs1128OptionsDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
