/*
 * Runs once the MSI dialog is shown and has the check-mode picker and both number inputs refresh
 * their displayed text from the values show() seeded, then logs.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.lib.reader2.Logger;

final class MsiShowListener implements DialogInterface.OnShowListener
{
	// region Fields
	private MsiOptionDialog owner;
	// endregion

	// region Constructors
	MsiShowListener(MsiOptionDialog owner) {
		this.owner = owner;
	}
	// endregion

	// region Methods
	@Override
	public final void onShow(DialogInterface dialog) {
		// Relies on show() having created these objects before the dialog appeared.
		owner.checkCharacterSpinner.refreshText();
		owner.minField.refreshText();
		owner.maxField.refreshText();

		Logger.log(MsiOptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onShow()");
	}
	// endregion
}
