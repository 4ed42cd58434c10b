/*
 * On a back-button cancel of the barcode options dialog, calls the optional dismiss callback and
 * logs. The dialog's settings fields stay unchanged, because only the OK listener writes them.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SettingsCancelListener2 implements DialogInterface.OnCancelListener {
    private DismissCallback2 callback;

    SettingsCancelListener2(
            BarcodeOptionDialog dialog,
            DismissCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(BarcodeOptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
