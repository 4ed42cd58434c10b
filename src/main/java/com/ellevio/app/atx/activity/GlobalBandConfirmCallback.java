/*
 * Runs when the global band dialog is confirmed. It shows a saving progress dialog, then starts a
 * GlobalBandSaveThread, which writes the region and resets the reader off the calling thread.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.app.atx.dialog.SelectCallback;

final class GlobalBandConfirmCallback implements SelectCallback {

    final GlobalBandPasswordCallback parent;

    GlobalBandConfirmCallback(GlobalBandPasswordCallback parent) {
        this.parent =  parent;
    }

    @Override
    public final void onSelect(OptionDialogBase baseDialog) {
        // Show progress dialog
        ProgressDialogs.show(parent.activity, R.string.msg_saving_global_band);
        // Start thread
        new GlobalBandSaveThread(this).start();
    }

}
