/*
 * Handles cancellation of the GS1 DataBar option dialog, which show() allows through
 * setCancelable(true). It notifies the caller's dismiss callback and logs the event, leaving the
 * stored options unchanged.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Gs1CancelListener implements DialogInterface.OnCancelListener {

    private Gs1DatabarOptionDialog dialog;
    private DismissCallback2 callback;

    Gs1CancelListener(Gs1DatabarOptionDialog dialog, DismissCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dlg) {

        // With a null callback, only the log line runs.
        if (callback != null) {
            callback.onDismiss();
        }

        LogUtils.logger.log(Gs1DatabarOptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
