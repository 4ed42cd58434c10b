/*
 * Handles the Cancel button of the GS1 DataBar dialog by reporting a dismissal to the caller and
 * logging it. The security level and the conversion flag are not touched.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Gs1NegativeListener implements DialogInterface.OnClickListener {

    private Gs1DatabarOptionDialog dialog;
    private DismissCallback2 callback;

    Gs1NegativeListener(Gs1DatabarOptionDialog dialog, DismissCallback2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        // A null callback is skipped rather than treated as an error.
        if (callback != null) {
            callback.onDismiss();
        }

        LogUtils.logger.log(Gs1DatabarOptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
