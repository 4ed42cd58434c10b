package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

/**
 * MicroPDF417 option dialog - Positive Button
 */
final class MicroPdf417PositiveListener implements DialogInterface.OnClickListener {

	/* Private variables */
	private MicroPdf417OptionDialog dialog;
	private SelectCallback listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link MicroPdf417OptionDialog} instance.
	 * @param listener {@link SelectCallback} instance.
	 */
	MicroPdf417PositiveListener(MicroPdf417OptionDialog dialog, SelectCallback listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Values are copied back only on OK, so the callback sees the edited numbers and Cancel
		// leaves the stored ones untouched.
		this.dialog.minValue = this.dialog.minEditor.getValue();
		this.dialog.maxValue = this.dialog.maxEditor.getValue();
		// The callback may be null; the values are stored regardless.
		if(listener != null) listener.onSelect(this.dialog);
	}
}
