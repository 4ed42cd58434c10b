/*
 * Writes the eight 6C select masks, indexes 0 to 7, from the activity's select mask dialog to the
 * reader, one setSelectMask6c call per index. The activity's selectMaskSaving flag is shared with
 * SelectMaskCancelListener, which clears it to stop the loop. The task ends by hiding the progress
 * dialog once and posting SaveSelectMaskDone to the UI thread.
 */
package com.ellevio.app.atx.activity;

import android.util.Log;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.error.ResultException;

import java.util.Locale;

final class SaveSelectMaskTask implements Runnable {
    final RfidOptionActivity activity;
    /**
     * True while the progress dialog still needs hiding after the loop. The failure paths clear it
     * because they hide the dialog themselves.
     */
    private boolean           pending;
   
	SaveSelectMaskTask(RfidOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    	this.activity.selectMaskSaving = true;
    	// Set again on each run, because the activity runs this one task for every save.
    	this.pending = true;

        this.activity.selectMaskDialog.reset();
        for (int i = 0; i < 8; i++) {
        	// Cancellation is checked only between indexes, so a write already in progress
        	// completes before the loop stops.
        	if (this.activity.selectMaskSaving == false) {
                Logger.log(RfidOptionActivity.TAG, Log.VERBOSE, "INFO. $mSaveSelectMaskProc.run() - Canceled");

        		break;
        	}

            Logger.log(RfidOptionActivity.TAG, Log.VERBOSE, "INFO. $mSaveSelectMaskProc.run() - index[%d]", i);

            try {
                try {
                    this.activity.reader.getTagProtocol().setSelectMask6c(i, this.activity.selectMaskDialog.getMask(i));
                }
                catch (ResultException e) {
                    Logger.error(RfidOptionActivity.TAG, e, "ERROR. $mSaveSelectMaskProc.run() - Failed to set select mask [%d]", i);

                    String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_save_rfid_select_mask), e.getError());
                    // Cleared on each failure path, because those paths already hide the
                    // progress dialog themselves.
                    pending = false;
                    ProgressDialogs.hide();
                    this.activity.showError(err);
                    break;
                }
            }
            catch (Exception e) {
                Logger.error(RfidOptionActivity.TAG, e, "ERROR. $mSaveSelectMaskProc.run() - Failed to get select mask from dialog [%d]", i);

                pending = false;
                ProgressDialogs.hide();
                this.activity.showError(activity.getString(R.string.msg_fail_save_rfid_select_mask));
                break;
            }
        }

        // Example: a failure at index 3 leaves masks 0 to 2 written, hides the dialog in the catch
        // and skips this hide. A full or cancelled run hides it here.
        if (pending) {
            ProgressDialogs.hide();
        }

        this.activity.runOnUiThread(new SaveSelectMaskDone(this));

        Logger.log(RfidOptionActivity.TAG, Log.VERBOSE, "INFO. $mSaveSelectMaskProc.run()");
    }
}
