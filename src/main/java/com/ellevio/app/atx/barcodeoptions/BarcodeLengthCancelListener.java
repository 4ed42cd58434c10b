/*
 * Handles cancellation of the barcode length dialog, which BarcodeLengthDialog.show marks
 * cancelable. It runs the caller's dismiss callback when one was given and logs the event, leaving
 * the dialog's stored values unchanged.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class BarcodeLengthCancelListener implements DialogInterface.OnCancelListener {

    private BarcodeLengthDialog dialog;
    private DismissCallback2 cancelCallback;

    BarcodeLengthCancelListener(BarcodeLengthDialog dialog, DismissCallback2 cancelCallback) {

        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelCallback != null)
            this.cancelCallback.onDismiss();

        Logger.log(BarcodeLengthDialog.TAG, 3,
                "INFO. showDialog().onCancel()");
    }
}
