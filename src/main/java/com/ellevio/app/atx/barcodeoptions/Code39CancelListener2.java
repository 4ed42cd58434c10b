/*
 * Handles the option dialog being cancelled instead of closed by a button, for example with the
 * back key. It calls the optional dismiss callback and then logs. Nothing is copied back from the
 * widgets, so the committed options keep their earlier values.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class Code39CancelListener2 implements DialogInterface.OnCancelListener {
    private Code39OptionDialog2 owner;
    private DismissCallback2 cancelCallback;

    Code39CancelListener2(Code39OptionDialog2 owner, DismissCallback2 cancelCallback) {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The callback may be null, and the log line is still written when it is.
        if (cancelCallback != null)
            cancelCallback.onDismiss();
        Logger.log(Code39OptionDialog2.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
