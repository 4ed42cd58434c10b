package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

/**
 * Maxicode option dialog - Show Listener
 */
final class MaxicodeShowListener implements DialogInterface.OnShowListener {

	/* Private variables */
	private MaxicodeOptionDialog dialog;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link MaxicodeOptionDialog} instance.
	 */
	MaxicodeShowListener(MaxicodeOptionDialog dialog) {
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnShowListener#onShow(android.content.DialogInterface)
	 */
	@Override
	public final void onShow(DialogInterface dialog) {
		// Show
		this.dialog.minEditor.refreshText();
		// Both editors are refreshed once the dialog is on screen and its views are attached.
		this.dialog.maxEditor.refreshText();
		
		Logger.log(MaxicodeOptionDialog.TAG, 3, "INFO. showDialog().onShow()");				
	}
}
