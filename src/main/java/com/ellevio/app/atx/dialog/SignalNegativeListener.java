/*
 * On the signal level dialog's Cancel button, calls the optional dismiss callback and logs. The
 * checked row is discarded and value keeps its previous level.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SignalNegativeListener implements DialogInterface.OnClickListener {
    private SignalLevelDialog dialog;
    private DismissCallback2 callback;

    SignalNegativeListener(
            SignalLevelDialog dialog,
            DismissCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(SignalLevelDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
