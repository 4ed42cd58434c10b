/*
 * Handles the Cancel button of the UpcEOptionsDialog. It notifies the dismiss callback and logs,
 * and never touches the owner's flags, so box changes made in the open dialog are dropped.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

/**
 * Cancel button listener: notifies the dismiss callback.
 */

final class UpcENegativeListener implements DialogInterface.OnClickListener {

    private UpcEOptionsDialog owner;
    private DismissCallback2 callback;

    UpcENegativeListener(UpcEOptionsDialog owner, DismissCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.onDismiss();
        }

        LogUtils.logger.log(UpcEOptionsDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
