/*
 * Runs when the negative button of Code11OptionDialog's dialog is pressed, telling the dismiss
 * callback if one was given and logging.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class CheckDigitNegativeListener implements DialogInterface.OnClickListener {
private Code11OptionDialog owner; 
private DismissCallback2 res;

CheckDigitNegativeListener(Code11OptionDialog owner,DismissCallback2 res) {
	this.res = res;
	this.owner = owner;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
	// A null callback is allowed, and nothing on the owner is changed, so its fields keep the
	// values they had before the dialog opened.
	if (res != null) {
		res.onDismiss();
	}

	Logger.log(Code11OptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");

}




}
