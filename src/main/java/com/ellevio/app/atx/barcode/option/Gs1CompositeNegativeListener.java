/*
 * Handles the Cancel button of the GS1 composite options dialog with the same steps as its cancel
 * listener: notify the dismiss callback if present, then log. Checkbox and number-input changes
 * are not copied to the owner.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Gs1CompositeNegativeListener implements DialogInterface.OnClickListener {
	
	private Gs1CompositeOptionsDialog owner;
	private DismissCallback2 cancelCallback;
	
	Gs1CompositeNegativeListener(Gs1CompositeOptionsDialog owner, DismissCallback2 cancelCallback) {
				
		this.owner = owner;
		this.cancelCallback = cancelCallback;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		if (cancelCallback != null) {
			cancelCallback.onDismiss();
		}
		
		LogUtils.logger.log(Gs1CompositeOptionsDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
