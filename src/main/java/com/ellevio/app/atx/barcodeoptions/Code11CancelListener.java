/*
 * Cancel handler for the Code11OptionDialog, fired when that dialog is cancelled, such as by the
 * back key; it calls the caller's dismiss callback when one was given and logs the cancel.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Code11CancelListener implements DialogInterface.OnCancelListener {

    private Code11OptionDialog owner;
    private DismissCallback2 cancelCallback;

    Code11CancelListener(Code11OptionDialog owner, DismissCallback2 cancelCallback) {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    public final void onCancel(DialogInterface dialog) {
        if (cancelCallback != null) {
            cancelCallback.onDismiss();
        }

        LogUtils.info(Code11OptionDialog.tag, 3, "INFO. showDialog().onCancel()");
    }
}
