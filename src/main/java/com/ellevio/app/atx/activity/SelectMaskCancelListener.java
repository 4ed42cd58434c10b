/*
 * Handles cancellation of the select mask progress dialog. It clears the activity's
 * selectMaskSaving flag so SaveSelectMaskTask stops at its next index, and waits for
 * selectMaskThread to end. It then hides the progress dialog, sets RESULT_CANCELED, removes the
 * activity as a reader listener and finishes the activity.
 */
package com.ellevio.app.atx.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class SelectMaskCancelListener implements DialogInterface.OnCancelListener {

	private RfidMaskSaveListener outer;

	SelectMaskCancelListener(RfidMaskSaveListener parent) {
		this.outer = parent;

	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.outer.activity.selectMaskSaving = false;
		// When the thread has already ended, only the flag is cleared and the activity stays open.
		if (this.outer.activity.selectMaskThread.isAlive()) {
			try {
				this.outer.activity.selectMaskThread.join();

			} catch (InterruptedException e) {
				Logger.error(RfidOptionActivity.TAG, "ERROR. onRfidUhfSelectionMask().onCancel() - Failed to join thread");

			}

			// Hide the progress dialog
			ProgressDialogs.hide();
			// Set result
			this.outer.activity.setResult(Activity.RESULT_CANCELED);
			// Remove reader listener
			this.outer.activity.reader.removeListener(this.outer.activity);
			// Finish current activity
			this.outer.activity.finish();
			// Logging
			Logger.log(RfidOptionActivity.TAG, Log.VERBOSE, "INFO. onRfidUhfSelectionMask().onCancel()");

		}
	}
}
