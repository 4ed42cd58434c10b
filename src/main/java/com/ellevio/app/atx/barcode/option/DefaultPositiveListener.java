package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

/**
 * Gs1 Databar option dialog - Positive Button
 */
final class DefaultPositiveListener implements DialogInterface.OnClickListener {

	/* Private variables */
	private Gs1DatabarOptionsDialog dialog;
	private SelectCallback listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link Gs1DatabarOptionsDialog} instance.
	 * @param listener {@link SelectCallback} instance.
	 */
	DefaultPositiveListener(Gs1DatabarOptionsDialog dialog, SelectCallback listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Values are copied back only when OK is pressed, so the callback sees the edited numbers
		// and a cancelled dialog keeps the earlier ones.
		this.dialog.minValue = this.dialog.minField.getValue();
		this.dialog.maxValue = this.dialog.maxField.getValue();
		
		// The callback may be null; the values are stored either way.
		if(listener != null) listener.onSelect(this.dialog);
	}
}
