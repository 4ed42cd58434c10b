/*
 * Handles the negative button of the notify-method dialog. It runs the optional dismiss callback
 * and logs, without reading the adapter, so checkbox changes made in the dialog are dropped and
 * values keeps its previous flags.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class NotifyMethodNegativeListener implements DialogInterface.OnClickListener {
    private DismissCallback2 listener;
    private NotifyMethodDialog dialog;

    NotifyMethodNegativeListener(NotifyMethodDialog notifyMethodDialog, DismissCallback2 d) {
        this.dialog = notifyMethodDialog;
        this.listener = d;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onDismiss();
        }
        Logger.log(NotifyMethodDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
