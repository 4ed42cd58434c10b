/*
 * Handles the Cancel button of the D2of5 option dialog by reporting a dismissal to the caller and
 * logging it. The stored lengths are left as they were.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class D2of5NegativeListener implements DialogInterface.OnClickListener {

    private D2of5OptionDialog dialog;
    private DismissCallback2 callback;

    D2of5NegativeListener(D2of5OptionDialog dialog, DismissCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        // A null callback is skipped, but the click is still logged.
        if (callback != null) {
            callback.onDismiss();
        }

        LogUtils.logger.log(D2of5OptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
