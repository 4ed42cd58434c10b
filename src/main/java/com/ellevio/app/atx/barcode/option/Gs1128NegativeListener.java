/*
 * Handles the Cancel button of the GS1-128 options dialog in the same way as its cancel listener:
 * notify the dismiss callback if present, then log. Values entered in the number inputs are not
 * copied to the owner.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Gs1128NegativeListener implements DialogInterface.OnClickListener {
	
	private Gs1128OptionsDialog owner;
	private DismissCallback2 cancelCallback;
	
	Gs1128NegativeListener(Gs1128OptionsDialog owner, DismissCallback2 cancelCallback) {
				
		this.owner = owner;
		this.cancelCallback = cancelCallback;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		if (cancelCallback != null) {
			cancelCallback.onDismiss();
		}
		
		LogUtils.logger.log(Gs1128OptionsDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
