/*
 * OK handler for MsiOptionDialog: it commits the picker's mode and both number inputs into the
 * dialog's fields, then hands the dialog to the select callback, which can read the new values
 * through its getters.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.Type10CheckMode;

final class MsiPositiveClickListener implements DialogInterface.OnClickListener
{
	// region Fields
	private MsiOptionDialog owner;
	private SelectCallback callback;
	// endregion

	// region Constructors
	MsiPositiveClickListener(MsiOptionDialog owner, SelectCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	// endregion

	// region Methods
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.checkCharacterType = (Type10CheckMode)owner.checkCharacterSpinner.getSelected();

		owner.minValue = owner.minField.getValue();
		owner.maxValue = owner.maxField.getValue();

		// The copy comes first so onSelect sees it, e.g. entering 10 for min gives getMinValue()
		// 10 inside the callback.
		if(callback != null) {
			callback.onSelect(owner);
		}
	}
	// endregion
}
