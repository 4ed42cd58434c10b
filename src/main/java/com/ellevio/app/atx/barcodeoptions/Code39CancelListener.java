/*
 * Runs when the cancelable Code39 option dialog is cancelled instead of closed with a button, for
 * example by the back key. It calls the dismiss callback passed to show(), when that is not null,
 * and then logs the cancel.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class Code39CancelListener implements DialogInterface.OnCancelListener {
    private Code39OptionDialog owner;
    private DismissCallback2 cancelCallback;

    Code39CancelListener(Code39OptionDialog owner, DismissCallback2 dismiss) {
        this.owner = owner;
        this.cancelCallback = dismiss;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onDismiss();
        }
        Logger.log(Code39OptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
