/*
 * Handles the Cancel button of the Codablock A options dialog. It notifies the dismiss callback
 * and logs, and never touches the owner's fields, so numbers edited in the open dialog are
 * dropped.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

/**
 * Cancel button listener: notifies the dismiss callback.
 */

final class CodablockANegativeListener implements DialogInterface.OnClickListener {

    private CodablockAOptionsDialog owner;
    private DismissCallback2 callback;

    CodablockANegativeListener(CodablockAOptionsDialog owner, DismissCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.onDismiss();
        }

        LogUtils.logger.log(CodablockAOptionsDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
