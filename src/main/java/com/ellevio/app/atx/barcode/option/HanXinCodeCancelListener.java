package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

/**
 * Han Xin Code option dialog - Cancel
 */
final class HanXinCodeCancelListener implements DialogInterface.OnCancelListener {

	/* Private variables */
	private HanXinCodeOptionDialog dialog;
	/**
	 * May be null; cancelling then only logs.
	 */
	private DismissCallback2 listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link HanXinCodeOptionDialog} instance.
	 * @param listener {@link DismissCallback2} instance.
	 */
	HanXinCodeCancelListener(HanXinCodeOptionDialog dialog, DismissCallback2 listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		
		// Reached because the dialog is cancelable. As with Cancel, no value is stored.
		if(listener != null) listener.onDismiss();
		
		Logger.log(HanXinCodeOptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
