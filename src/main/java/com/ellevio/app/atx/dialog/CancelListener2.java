/*
 * Handles cancellation of BarcodeOptionDialog3 by calling the DismissCallback2 when one is set and
 * logging; the owner's level fields are left as they were.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class CancelListener2 implements DialogInterface.OnCancelListener {
    private DismissCallback2 callback;

    CancelListener2(BarcodeOptionDialog3 owner, DismissCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            callback.onDismiss();
        }

        Logger.log(BarcodeOptionDialog3.TAG, 3,
            "INFO. showDialog().onCancel()");
    }
}
