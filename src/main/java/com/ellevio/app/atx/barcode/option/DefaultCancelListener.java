package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

/**
 * Gs1 Databar option dialog - Cancel
 */
final class DefaultCancelListener implements DialogInterface.OnCancelListener {

	/* Private variables */
	private Gs1DatabarOptionsDialog dialog;
	/**
	 * May be null; cancelling then only logs.
	 */
	private DismissCallback2 listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link Gs1DatabarOptionsDialog} instance.
	 * @param listener {@link DismissCallback2} instance.
	 */
	DefaultCancelListener(Gs1DatabarOptionsDialog dialog, DismissCallback2 listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		
		// Reached on cancel rather than a button press; like the Cancel button, it stores no value
		// and only notifies and logs.
		if(listener != null) listener.onDismiss();
		
		Logger.log(Gs1DatabarOptionsDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
}
