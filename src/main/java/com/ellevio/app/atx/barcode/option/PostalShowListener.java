/*
 * Runs once the postal-codes dialog is shown; it refreshes the picker text and ticks both
 * checkboxes from the committed flags, which is where a new dialog's checkbox state comes from.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.lib.reader2.Logger;

final class PostalShowListener implements DialogInterface.OnShowListener
{
	// region Fields
	private PostalCodesOptionDialog owner;
	// endregion

	// region Constructors
	PostalShowListener(PostalCodesOptionDialog owner) {
		this.owner = owner;
	}
	// endregion

	// region Methods
	@Override
	public final void onShow(DialogInterface dialog) {
		owner.australianPostSpinner.refreshText();

		// Done after showing, so an unconfirmed earlier tick never carries over; the boxes always
		// start from the stored booleans.
		owner.planetCheckDigitBox.setChecked(owner.planetCheckDigit);
		owner.postnetCheckDigitBox.setChecked(owner.postnetCheckDigit);

		Logger.log(PostalCodesOptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onShow()");
	}
	// endregion
}
