/*
 * Handles cancellation of BarcodeOptionDialog2, such as a back press, by calling the
 * DismissCallback2 when one was given and logging; the owner's committed values stay unchanged.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class CancelListener implements DialogInterface.OnCancelListener {
    private DismissCallback2 callback;

    CancelListener(BarcodeOptionDialog2 owner, DismissCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onDismiss();
        }

        Logger.log(BarcodeOptionDialog2.TAG, 3,
            "INFO. showDialog().onCancel()");
    }
}
