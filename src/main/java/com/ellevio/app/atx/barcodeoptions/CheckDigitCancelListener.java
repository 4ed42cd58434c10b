/*
 * Handles cancellation of a CheckDigitOptionsDialog: it runs the caller's dismiss callback when
 * one was given and logs the event. The listener itself writes none of that dialog's stored
 * options.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class CheckDigitCancelListener implements DialogInterface.OnCancelListener {

    private CheckDigitOptionsDialog dialog;
    private DismissCallback2 cancelCallback;

    CheckDigitCancelListener(CheckDigitOptionsDialog dialog, DismissCallback2 cancelCallback) {

        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        if (cancelCallback != null)
            this.cancelCallback.onDismiss();

        Logger.log(CheckDigitOptionsDialog.TAG, 3,
                "INFO. showDialog().onCancel()");
    }
}
