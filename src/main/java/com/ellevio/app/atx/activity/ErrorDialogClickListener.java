/*
 * Handles the load-error dialog's button: it detaches the activity from the reader, reports
 * RESULT_CANCELED to the caller and finishes the activity.
 */
package com.ellevio.app.atx.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	private ErrorDialogTask owner;
	
	ErrorDialogClickListener(ErrorDialogTask instance) {
		owner = instance;
	}
   
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The listener is removed before finish() so the activity is detached from the reader
		// before it closes.
		owner.activity.reader.removeListener(owner.activity);
		owner.activity.setResult(Activity.RESULT_CANCELED);
		owner.activity.finish();
	}
}
