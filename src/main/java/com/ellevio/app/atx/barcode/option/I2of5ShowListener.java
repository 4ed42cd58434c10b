package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

/**
 * Interleaved 2 of 5 option dialog - Show Listener
 */
final class I2of5ShowListener implements DialogInterface.OnShowListener {

	/* Private variables */
	private I2of5OptionDialog dialog;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link I2of5OptionDialog} instance.
	 */
	I2of5ShowListener(I2of5OptionDialog dialog) {
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnShowListener#onShow(android.content.DialogInterface)
	 */
	@Override
	public final void onShow(DialogInterface dialog) {
		// Show
		this.dialog.checkDigitEditor.refreshText();
		this.dialog.minEditor.refreshText();
		// All three editors are refreshed once the dialog is visible and its layout is attached.
		this.dialog.maxEditor.refreshText();
		
		Logger.log(I2of5OptionDialog.TAG, 3, "INFO. showDialog().onShow()");				
	}
}
