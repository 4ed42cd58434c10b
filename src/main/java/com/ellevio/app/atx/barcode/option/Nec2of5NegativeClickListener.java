/*
 * Cancel-button handler for Nec2of5OptionDialog: it signals the dismiss callback and logs, and
 * never reads the picker or inputs, so any edits in the open dialog are discarded.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class Nec2of5NegativeClickListener implements DialogInterface.OnClickListener
{
	// region Fields
	private Nec2of5OptionDialog owner;
	private DismissCallback2 callback;
	// endregion

	// region Constructors
	Nec2of5NegativeClickListener(Nec2of5OptionDialog owner, DismissCallback2 callback) {
		this.owner = owner;
		this.callback = callback;
	}
	// endregion

	// region Methods
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A null callback is tolerated; AlertDialog still closes the dialog after the click.
		if(callback != null) {
			callback.onDismiss();
		}

		Logger.log(Nec2of5OptionDialog.TAG, Log.DEBUG, "INFO. showDialog().$NegativeButton.onClick()");
	}
	// endregion
}
