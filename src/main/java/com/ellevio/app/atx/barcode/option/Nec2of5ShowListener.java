/*
 * Runs once the NEC 2 of 5 dialog is shown, having the check-digit picker and both number inputs
 * refresh their displayed text from the values show() seeded, then logs.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.lib.reader2.Logger;

final class Nec2of5ShowListener implements DialogInterface.OnShowListener
{
	// region Fields
	private Nec2of5OptionDialog owner;
	// endregion

	// region Constructors
	Nec2of5ShowListener(Nec2of5OptionDialog owner) {
		this.owner = owner;
	}
	// endregion

	// region Methods
	@Override
	public final void onShow(DialogInterface dialog) {
		// Depends on show() creating these objects first.
		owner.checkDigitSpinner.refreshText();
		owner.minField.refreshText();
		owner.maxField.refreshText();

		Logger.log(Nec2of5OptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onShow()");
	}
	// endregion
}
