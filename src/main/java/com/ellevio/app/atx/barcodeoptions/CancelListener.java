/*
 * Cancel handler for the Codabar options dialog, fired when the dialog is cancelled, such as by
 * the back key; it calls the caller's dismiss callback if there is one and logs the cancel.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class CancelListener implements DialogInterface.OnCancelListener {

    private CodabarOptionDialog owner;
    private DismissCallback2 cancelCallback;

    CancelListener(CodabarOptionDialog owner, DismissCallback2 cancelCallback) {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    public final void onCancel(DialogInterface dialog) {
        if (cancelCallback != null) {
            cancelCallback.onDismiss();
        }

        LogUtils.info(CodabarOptionDialog.tag, 3, "INFO. showDialog().onCancel()");
    }
}
