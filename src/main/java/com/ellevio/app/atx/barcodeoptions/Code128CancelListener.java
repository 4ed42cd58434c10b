/*
 * Handles a cancel of the Code 128 option dialog, for example a back press, by notifying the
 * dismiss callback and logging. Nothing is written back, so the dialog's fields keep their earlier
 * values.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Code128CancelListener implements DialogInterface.OnCancelListener {
    private Code128OptionDialog dialog;
    private DismissCallback2 listener;

    Code128CancelListener(Code128OptionDialog dialog, DismissCallback2 listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        // The callback may be null because show() passes its dismissListener through unchecked.
        if (this.listener != null) {
            this.listener.onDismiss();
        }

        LogUtils.log(Code128OptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onCancel()");
    }
}
