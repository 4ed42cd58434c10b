/*
 * Handles the Cancel button of the UPC/EAN option dialog by notifying the dismiss callback and
 * logging. The values edited in the views are dropped, and the next show() starts again from the
 * stored fields.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class UpcEanNegativeListener implements DialogInterface.OnClickListener {
    private UpcEanOptionDialog dialog;
    private DismissCallback2 listener;

    UpcEanNegativeListener(UpcEanOptionDialog dialog, DismissCallback2 listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The callback may be null because show() passes its dismissListener through unchecked.
        if (this.listener != null) {
            this.listener.onDismiss();
        }

        LogUtils.log(UpcEanOptionDialog.TAG, Log.DEBUG, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
