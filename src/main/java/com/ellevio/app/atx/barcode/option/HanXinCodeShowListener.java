package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

/**
 * Han Xin Code option dialog - Show Listener
 */
final class HanXinCodeShowListener implements DialogInterface.OnShowListener {

	/* Private variables */
	private HanXinCodeOptionDialog dialog;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link HanXinCodeOptionDialog} instance.
	 */
	HanXinCodeShowListener(HanXinCodeOptionDialog dialog) {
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
		
		Logger.log(HanXinCodeOptionDialog.TAG, 3, "INFO. showDialog().onShow()");				
	}
}
