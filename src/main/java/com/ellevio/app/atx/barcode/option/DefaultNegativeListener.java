package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

/**
 * Gs1 Databar option dialog - Negative Button
 */
final class DefaultNegativeListener implements DialogInterface.OnClickListener {

	/* Private variables */
	private Gs1DatabarOptionsDialog dialog;
	/**
	 * May be null; the click then only logs.
	 */
	private DismissCallback2 listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link Gs1DatabarOptionsDialog} instance.
	 * @param listener {@link DismissCallback2} instance.
	 */
	DefaultNegativeListener(Gs1DatabarOptionsDialog dialog, DismissCallback2 listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Nothing is written back here, so minValue and maxValue keep the values they had before
		// the dialog opened.
		if(listener != null) listener.onDismiss();
		
		Logger.log(Gs1DatabarOptionsDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
	
}
