/*
 * On a back-button cancel of the postal symbology dialog, calls the optional dismiss callback and
 * logs. The selected symbology stays as it was, since only the OK listener changes it.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SingleChoiceCancelListener implements DialogInterface.OnCancelListener {
    private SingleChoiceDialog dialog;
    private DismissCallback2 callback;

    SingleChoiceCancelListener(
            SingleChoiceDialog dialog,
            DismissCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(SingleChoiceDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
