package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

/**
 * Interleaved 2 of 5 option dialog - Cancel
 */
final class I2of5CancelListener implements DialogInterface.OnCancelListener {

	/* Private variables */
	private I2of5OptionDialog dialog;
	/**
	 * May be null; cancelling then only logs.
	 */
	private DismissCallback2 listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link I2of5OptionDialog} instance.
	 * @param listener {@link DismissCallback2} instance.
	 */
	I2of5CancelListener(I2of5OptionDialog dialog, DismissCallback2 listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		
		// As with the Cancel button, nothing is written back, so earlier values remain.
		if(listener != null) listener.onDismiss();
		
		Logger.log(I2of5OptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
