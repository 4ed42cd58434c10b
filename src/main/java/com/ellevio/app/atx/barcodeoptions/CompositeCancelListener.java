/*
 * Handles cancellation of the dialog built by CompositeOptionDialog, such as back or an outside
 * touch, by calling the dismiss callback if one was given and then logging.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class CompositeCancelListener implements DialogInterface.OnCancelListener {
private CompositeOptionDialog owner; 
private DismissCallback2 res;

CompositeCancelListener(CompositeOptionDialog owner,DismissCallback2 res) {
	this.res = res;
	this.owner = owner;
}



@Override
public final void onCancel(DialogInterface dialog) {
	// Null is allowed here, and the owner's fields are left as they were.
	if (res != null) {
		res.onDismiss();
	}

	Logger.log(CompositeOptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
}




}
