package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

/**
 * Matrix 2 of 5 option dialog - Show Listener
 */
final class Matrix2of5ShowListener implements DialogInterface.OnShowListener {

	/* Private variables */
	private Matrix2of5OptionDialog dialog;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link Matrix2of5OptionDialog} instance.
	 */
	Matrix2of5ShowListener(Matrix2of5OptionDialog dialog) {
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
		
		Logger.log(Matrix2of5OptionDialog.TAG, 3, "INFO. showDialog().onShow()");				
	}
}
