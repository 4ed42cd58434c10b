/*
 * OK handler for PostalCodesOptionDialog: it commits the picker's Australian Post mode and both
 * checkbox states into the dialog's fields, then gives the dialog to the select callback to read
 * through its getters.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CodeTableMode;

final class PostalPositiveClickListener implements DialogInterface.OnClickListener
{
	// region Fields
	private PostalCodesOptionDialog owner;
	private SelectCallback callback;
	// endregion

	// region Constructors
	PostalPositiveClickListener(PostalCodesOptionDialog owner, SelectCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	// endregion

	// region Methods
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.australianPostType = (CodeTableMode)owner.australianPostSpinner.getSelected();

		owner.planetCheckDigit = owner.planetCheckDigitBox.isChecked();
		owner.postnetCheckDigit = owner.postnetCheckDigitBox.isChecked();

		// Writing first means onSelect sees the new state, e.g. ticking the Planet box makes
		// getPlanetCheckDigit() return true inside the callback.
		if(callback != null) {
			callback.onSelect(owner);
		}
	}
	// endregion
}
