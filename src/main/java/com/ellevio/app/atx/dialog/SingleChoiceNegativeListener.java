/*
 * On the postal symbology dialog's Cancel button, calls the optional dismiss callback and logs.
 * The checked row is discarded and selected keeps its previous symbology.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SingleChoiceNegativeListener implements DialogInterface.OnClickListener {
    private SingleChoiceDialog dialog;
    private DismissCallback2 callback;

    SingleChoiceNegativeListener(
            SingleChoiceDialog dialog,
            DismissCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(SingleChoiceDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
