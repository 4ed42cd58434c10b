/*
 * OK handler for Nec2of5OptionDialog: it commits the picker's check-digit mode and the two number
 * inputs into the dialog's fields, then passes the dialog to the select callback, which reads them
 * through its getters.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CheckDigitMode;

final class Nec2of5PositiveClickListener implements DialogInterface.OnClickListener
{
	// region Fields
	private Nec2of5OptionDialog owner;
	private SelectCallback callback;
	// endregion

	// region Constructors
	Nec2of5PositiveClickListener(Nec2of5OptionDialog owner, SelectCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	// endregion

	// region Methods
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.checkDigitType = (CheckDigitMode)owner.checkDigitSpinner.getSelected();

		owner.minValue = owner.minField.getValue();
		owner.maxValue = owner.maxField.getValue();

		// Writing first means onSelect sees the new values, e.g. a min of 8 entered gives
		// getMinValue() 8 in the callback.
		if(callback != null) {
			callback.onSelect(owner);
		}
	}
	// endregion
}
