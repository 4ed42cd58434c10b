/*
 * Background thread that writes the region from the global band dialog to the reader, then resets
 * the reader and disconnects it when the reset returns NoError. Any ResultException is logged and
 * shown as an error, and GlobalBandRollbackRunnable is then posted. In every case
 * GlobalBandFinishRunnable is posted last to the UI thread to close the progress dialog.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class GlobalBandSaveThread extends Thread {

    final GlobalBandConfirmCallback parent;

    GlobalBandSaveThread(GlobalBandConfirmCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void run() {
        try
        {
            // Set global band
            parent.parent.activity.reader.getTagProtocol().setGlobalBand(parent.parent.activity.globalBandDialog.getRegion());
            // Reboot reader
            ErrorCode error = parent.parent.activity.reader.reset();
            // A failed reset is reported only through its ErrorCode, not an exception. It shows an
            // error but skips the rollback and does not call disconnect.
            if (error != ErrorCode.NoError) {
                String err = String.format(Locale.US, "%s\r\nError[%s]", parent.parent.activity.getString(R.string.msg_fail_reboot_device), error.getCode());
                parent.parent.activity.showError(err);
            }
            else {
                // Disconnect
                parent.parent.activity.reader.disconnect();
            }
        }
        catch (ResultException e) {
            Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfGlobalBand() - Failed to set global band [%s]", parent.parent.activity.globalBandDialog.getRegion().toString());

            String err = String.format(Locale.US, "%s\r\nError[%s]", parent.parent.activity.getString(R.string.msg_fail_save_rfid_global_band), e.getError());
            parent.parent.activity.showError(err);

            parent.parent.activity.runOnUiThread(new GlobalBandRollbackRunnable(this));
        }
        finally {
            parent.parent.activity.runOnUiThread(new GlobalBandFinishRunnable(this));
        }
    }
}
