package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

/**
 * Aztec option dialog - Negative Button
 */
final class AztecNegativeListener implements DialogInterface.OnClickListener {

	/* Private variables */
	private AztecOptionDialog dialog;
	/**
	 * The constructor ties this class to AztecOptionDialog, and the callback may be null.
	 */
	private DismissCallback2 listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link AztecOptionDialog} instance.
	 * @param listener {@link DismissCallback2} instance.
	 */
	AztecNegativeListener(AztecOptionDialog dialog, DismissCallback2 listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// This stores no value. It only notifies the dismiss callback, if one was given, and logs
		// under AztecOptionDialog's tag.
		if(listener != null) listener.onDismiss();
		
		Logger.log(AztecOptionDialog.logTag, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
}
