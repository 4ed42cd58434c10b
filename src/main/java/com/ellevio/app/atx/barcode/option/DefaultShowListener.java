package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

/**
 * Gs1 Databar option dialog - Show Listener
 */
final class DefaultShowListener implements DialogInterface.OnShowListener {

	/* Private variables */
	private Gs1DatabarOptionsDialog dialog;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link Gs1DatabarOptionsDialog} instance.
	 */
	DefaultShowListener(Gs1DatabarOptionsDialog dialog) {
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnShowListener#onShow(android.content.DialogInterface)
	 */
	@Override
	public final void onShow(DialogInterface dialog) {
		// Show
		this.dialog.minField.refreshText();
		// This runs once the dialog is visible and the layout is attached, so both fields are
		// refreshed at that point rather than at construction.
		this.dialog.maxField.refreshText();
		
		Logger.log(Gs1DatabarOptionsDialog.TAG, 3, "INFO. showDialog().onShow()");				
	}
}
