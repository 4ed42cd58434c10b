package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CheckDigitMode;

/**
 * Interleaved 2 of 5 option dialog - Positive Button
 */
final class I2of5PositiveListener implements DialogInterface.OnClickListener {

	/* Private variables */
	private I2of5OptionDialog dialog;
	private SelectCallback listener;

	/**
	 * Initialize new instance.
	 * 
	 * @param dialog {@link I2of5OptionDialog} instance.
	 * @param listener {@link SelectCallback} instance.
	 */
	I2of5PositiveListener(I2of5OptionDialog dialog, SelectCallback listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The cast holds only because show() built the picker from CheckDigitMode values. A picker
		// holding any other type would fail here.
		this.dialog.checkDigit = (CheckDigitMode)this.dialog.checkDigitEditor.getSelected();
		this.dialog.minValue = this.dialog.minEditor.getValue();
		this.dialog.maxValue = this.dialog.maxEditor.getValue();
		// The callback may be null; all three values are stored regardless.
		if(listener != null) listener.onSelect(this.dialog);
	}
}
