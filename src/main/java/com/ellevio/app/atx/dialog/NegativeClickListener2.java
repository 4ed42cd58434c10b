/*
 * Cancel-button handler for BarcodeOptionDialog3. It calls the DismissCallback2 when one is set
 * and logs. The owner's level fields stay unchanged, since only PositiveClickListener2 writes
 * them.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class NegativeClickListener2 implements DialogInterface.OnClickListener {
    private DismissCallback2 callback;

    NegativeClickListener2(BarcodeOptionDialog3 owner, DismissCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onDismiss();
        }

        Logger.log(BarcodeOptionDialog3.TAG, 3,
            "INFO. showDialog().$NegativeButton.onClick()");
    }
}
