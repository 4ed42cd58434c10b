/*
 * Runs after a barcode check ends: it hides the progress dialog and, only if the check failed,
 * shows the message for the check mode.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.app.atx.dialog.ProgressDialogs;

final class BarcodeCheckResultTask implements Runnable {

	private BarcodeCheckTask task;
	private boolean success;

	BarcodeCheckResultTask(BarcodeCheckTask instance, boolean result) {
		task = instance;
		success = result;
	}

	@Override
	public void run() {
		
		ProgressDialogs.hide();
		
		// Only a failed check reports anything, using the activity and mode that the owning
		// BarcodeCheckTask exposes.
		if (!success) {
			DialogHelper.showMessage(task.activity, task.mode);
		}
	}
}
