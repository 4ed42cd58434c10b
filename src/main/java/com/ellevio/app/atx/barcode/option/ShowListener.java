/*
 * Runs once the MicroPdf417OptionDialog is shown and asks its minEditor and maxEditor to refresh
 * their displayed text, then logs under that dialog's tag.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.lib.reader2.Logger;

final class ShowListener implements DialogInterface.OnShowListener
{
	// region Fields
	private MicroPdf417OptionDialog owner;
	// endregion

	// region Constructors
	ShowListener(MicroPdf417OptionDialog owner) {
		this.owner = owner;
	}
	// endregion

	// region Methods
	@Override
	public final void onShow(DialogInterface dialog) {
		// Requires the dialog to have created both editors before it was shown.
		owner.minEditor.refreshText();
		owner.maxEditor.refreshText();

		Logger.log(MicroPdf417OptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onShow()");
	}
	// endregion
}
