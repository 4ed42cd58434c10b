/*
 * Cancel-button handler for the CodabarOptionDialog: it calls the caller's dismiss callback when
 * one was given and logs the click, leaving the stored options untouched.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class NegativeButtonListener implements DialogInterface.OnClickListener {

    private CodabarOptionDialog owner;
    private DismissCallback2 cancelCallback;

    NegativeButtonListener(CodabarOptionDialog owner, DismissCallback2 cancelCallback) {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Nothing is saved; the next show() rebuilds the inputs from the stored options, so these
        // edits are dropped.
        if (cancelCallback != null) {
            cancelCallback.onDismiss();
        }

        LogUtils.info(CodabarOptionDialog.tag, 3, "INFO. showDialog().$NegativeButton.onClick()");

    }
}
