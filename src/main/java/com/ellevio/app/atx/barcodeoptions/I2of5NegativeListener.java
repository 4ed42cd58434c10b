/*
 * Handles the dialog's negative button. It calls the same optional dismiss callback as the cancel
 * path and logs. No widget state is read, so edits made in the dialog are dropped.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class I2of5NegativeListener implements DialogInterface.OnClickListener {
    private I2of5OptionDialog2 owner;
    private DismissCallback2 cancelCallback;

    I2of5NegativeListener(I2of5OptionDialog2 owner, DismissCallback2 cancelCallback) {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null callback is allowed; only the log line is written then.
        if (cancelCallback != null)
            cancelCallback.onDismiss();
        Logger.log(I2of5OptionDialog2.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
