/*
 * Runs once the PDF 417 dialog is shown and has both number inputs refresh their displayed text
 * from the values show() seeded, then logs.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.lib.reader2.Logger;

final class Pdf417ShowListener implements DialogInterface.OnShowListener
{
	// region Fields
	private Pdf417OptionDialog owner;
	// endregion

	// region Constructors
	Pdf417ShowListener(Pdf417OptionDialog owner) {
		this.owner = owner;
	}
	// endregion

	// region Methods
	@Override
	public final void onShow(DialogInterface dialog) {
		// Relies on show() having created both inputs first.
		owner.minField.refreshText();
		owner.maxField.refreshText();

		Logger.log(Pdf417OptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onShow()");
	}
	// endregion
}
