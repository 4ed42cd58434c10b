/*
 * On the barcode options dialog's Cancel button, calls the optional dismiss callback and logs. No
 * setting is written, so the dialog keeps the values it had before it opened.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SettingsNegativeListener2 implements DialogInterface.OnClickListener {
    private DismissCallback2 callback;

    SettingsNegativeListener2(
            BarcodeOptionDialog dialog,
            DismissCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(BarcodeOptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
