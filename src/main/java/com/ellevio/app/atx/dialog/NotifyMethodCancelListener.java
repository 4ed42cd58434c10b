/*
 * Handles cancelling the notify-method dialog with the back key; touches outside do not cancel it.
 * It runs the optional dismiss callback and logs. values is left as it was.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class NotifyMethodCancelListener implements DialogInterface.OnCancelListener {
    private DismissCallback2 listener;
    private NotifyMethodDialog dialog;

    NotifyMethodCancelListener(NotifyMethodDialog notifyMethodDialog, DismissCallback2 d) {
        this.dialog = notifyMethodDialog;
        this.listener = d;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onDismiss();
        }
        Logger.log(NotifyMethodDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
