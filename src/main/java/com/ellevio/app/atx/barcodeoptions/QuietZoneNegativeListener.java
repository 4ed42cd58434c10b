/*
 * Runs when the negative button of a Code93OptionDialog owner is pressed, calling the dismiss
 * callback if one was given and logging under that class's TAG.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class QuietZoneNegativeListener implements DialogInterface.OnClickListener {
private Code93OptionDialog owner; 
private DismissCallback2 res;

QuietZoneNegativeListener(Code93OptionDialog owner,DismissCallback2 res) {
	this.res = res;
	this.owner = owner;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
	// A null callback is allowed, and no field of the owner is read or changed here.
	if (res != null) {
		res.onDismiss();
	}

	Logger.log(Code93OptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");

}




}
