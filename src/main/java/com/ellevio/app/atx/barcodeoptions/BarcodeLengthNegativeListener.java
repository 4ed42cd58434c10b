/*
 * Handles the negative button of the barcode length dialog: it runs the caller's dismiss callback
 * when one was given and logs the click, leaving the dialog's stored length and check digit values
 * untouched.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class BarcodeLengthNegativeListener implements DialogInterface.OnClickListener {

    private BarcodeLengthDialog dialog;
    private DismissCallback2 cancelCallback;

    BarcodeLengthNegativeListener(BarcodeLengthDialog dialog, DismissCallback2 cancelCallback) {

        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (cancelCallback != null)
            this.cancelCallback.onDismiss();

        Logger.log(BarcodeLengthDialog.TAG, 3,
                "INFO. showDialog().$NegativeButton.onClick()");
    }
}
