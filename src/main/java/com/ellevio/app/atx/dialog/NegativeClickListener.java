package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Cancel button handler. It leaves biDirectionalRedundancy and linearSecurityLevel as they were and reports a
 * dismiss. A null callback is allowed.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
    NegativeClickListener(BarcodeOptionDialog2 owner, DismissCallback2 callback) {
        this.callback = callback;
    }

    private DismissCallback2 callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onDismiss();
        }

        Logger.log(BarcodeOptionDialog2.TAG, 3,
            "INFO. showDialog().$NegativeButton.onClick()");
    }
}
