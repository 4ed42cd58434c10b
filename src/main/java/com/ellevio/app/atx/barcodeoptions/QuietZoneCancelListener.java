/*
 * Handles a cancel event for a Code93OptionDialog owner by calling the dismiss callback if one was
 * given and logging under that class's TAG, without touching the owner's state.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class QuietZoneCancelListener implements DialogInterface.OnCancelListener {
private Code93OptionDialog owner; 
private DismissCallback2 res;

QuietZoneCancelListener(Code93OptionDialog owner,DismissCallback2 res) {
	this.res = res;
	this.owner = owner;
}



@Override
public final void onCancel(DialogInterface dialog) {
	if (res != null) {
		res.onDismiss();
	}

	Logger.log(Code93OptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
}




}
