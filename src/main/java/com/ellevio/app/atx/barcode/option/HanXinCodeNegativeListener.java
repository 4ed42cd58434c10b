package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

/**
 * Han Xin Code option dialog - Negative Button
 */
final class HanXinCodeNegativeListener implements DialogInterface.OnClickListener {

	/* Private variables */
	private HanXinCodeOptionDialog dialog;
	/**
	 * May be null; the click then only logs.
	 */
	private DismissCallback2 listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link HanXinCodeOptionDialog} instance.
	 * @param listener {@link DismissCallback2} instance.
	 */
	HanXinCodeNegativeListener(HanXinCodeOptionDialog dialog, DismissCallback2 listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Nothing is written back, so the values set before the dialog opened remain.
		if(listener != null) listener.onDismiss();
		
		Logger.log(HanXinCodeOptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
