/*
 * On a back-button cancel of the signal level dialog, calls the optional dismiss callback and
 * logs. The dialog's value keeps its level, since only the OK listener sets it.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SignalCancelListener implements DialogInterface.OnCancelListener {
    private SignalLevelDialog dialog;
    private DismissCallback2 callback;

    SignalCancelListener(
            SignalLevelDialog dialog,
            DismissCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(SignalLevelDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
