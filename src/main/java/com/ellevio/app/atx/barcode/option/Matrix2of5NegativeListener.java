package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

/**
 * Matrix 2 of 5 option dialog - Negative Button
 */
final class Matrix2of5NegativeListener implements DialogInterface.OnClickListener {

	/* Private variables */
	private Matrix2of5OptionDialog dialog;
	/**
	 * May be null; the click then only logs.
	 */
	private DismissCallback2 listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link Matrix2of5OptionDialog} instance.
	 * @param listener {@link DismissCallback2} instance.
	 */
	Matrix2of5NegativeListener(Matrix2of5OptionDialog dialog, DismissCallback2 listener) {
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
		
		Logger.log(Matrix2of5OptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
