/*
 * OK handler for Pdf417OptionDialog: it copies both number inputs into the dialog's minimum and
 * maximum, then gives the dialog to the select callback.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

final class Pdf417PositiveClickListener implements DialogInterface.OnClickListener
{
	// region Fields
	private Pdf417OptionDialog owner;
	private SelectCallback callback;
	// endregion

	// region Constructors
	Pdf417PositiveClickListener(Pdf417OptionDialog owner, SelectCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	// endregion

	// region Methods
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.minValue = owner.minField.getValue();
		owner.maxValue = owner.maxField.getValue();

		// The copy comes first, so e.g. a max of 500 entered gives getMaxValue() 500 inside
		// onSelect.
		if(callback != null) {
			callback.onSelect(owner);
		}
	}
	// endregion
}
