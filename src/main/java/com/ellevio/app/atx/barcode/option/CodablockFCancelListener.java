/*
 * Runs when the Codablock F options dialog is cancelled rather than closed by a button, for
 * example with the back key. It tells the dismiss callback that the dialog closed without OK, and
 * it leaves the stored values unchanged.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

/**
 * Cancel listener: notifies the dismiss callback.
 */

final class CodablockFCancelListener implements DialogInterface.OnCancelListener {

    private CodablockFOptionsDialog owner;
    private DismissCallback2 callback;

    CodablockFCancelListener(CodablockFOptionsDialog owner, DismissCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        // The callback is optional. When it is null, notification is skipped and only the log line
        // is written.
        if (callback != null) {
            callback.onDismiss();
        }

        LogUtils.logger.log(CodablockFOptionsDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
