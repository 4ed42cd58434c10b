/*
 * Handles the dialog's negative button. It calls the same optional dismiss callback as the cancel
 * path, then logs. It reads no widget state, so any edits made in the dialog are dropped and the
 * committed options stay as they were.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class Code39NegativeListener implements DialogInterface.OnClickListener {
    private Code39OptionDialog2 owner;
    private DismissCallback2 cancelCallback;

    Code39NegativeListener(Code39OptionDialog2 owner, DismissCallback2 cancelCallback) {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null callback is allowed; in that case only the log line is written.
        if (cancelCallback != null)
            cancelCallback.onDismiss();
        Logger.log(Code39OptionDialog2.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
