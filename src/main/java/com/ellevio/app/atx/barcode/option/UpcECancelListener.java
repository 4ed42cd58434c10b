/*
 * Runs when the UpcEOptionsDialog is cancelled rather than closed by a button, for example with
 * the back key. It notifies the dismiss callback, if any, and leaves the stored flags unchanged.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

/**
 * Cancel listener: notifies the dismiss callback.
 */

final class UpcECancelListener implements DialogInterface.OnCancelListener {

    private UpcEOptionsDialog owner;
    private DismissCallback2 callback;

    UpcECancelListener(UpcEOptionsDialog owner, DismissCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        // The callback is optional. When it is null, notification is skipped.
        if (callback != null) {
            callback.onDismiss();
        }

        LogUtils.logger.log(UpcEOptionsDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
