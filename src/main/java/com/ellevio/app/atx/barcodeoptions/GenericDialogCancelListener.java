/*
 * Handles cancellation of a QuietZoneOptionDialog, for example with the back key. It calls the
 * optional dismiss callback and then logs under that dialog's tag. It reads no widget state, so
 * nothing the user changed is committed on this path.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class GenericDialogCancelListener implements DialogInterface.OnCancelListener {
    private QuietZoneOptionDialog owner;
    private DismissCallback2 cancelCallback;

    GenericDialogCancelListener(QuietZoneOptionDialog owner, DismissCallback2 cancelCallback) {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A null callback is allowed; only the log line is written then.
        if (cancelCallback != null)
            cancelCallback.onDismiss();
        Logger.log(QuietZoneOptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
