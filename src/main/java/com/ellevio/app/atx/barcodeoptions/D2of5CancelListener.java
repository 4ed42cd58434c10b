/*
 * Handles cancellation of the D2of5 option dialog, which show() allows through
 * setCancelable(true). It passes the cancel on to the caller's dismiss callback and logs it.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class D2of5CancelListener implements DialogInterface.OnCancelListener {

    private D2of5OptionDialog dialog;
    private DismissCallback2 callback;

    D2of5CancelListener(D2of5OptionDialog dialog, DismissCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dlg) {

        // A null callback is allowed, and then the cancel is only logged.
        if (callback != null) {
            callback.onDismiss();
        }

        LogUtils.logger.log(D2of5OptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
