/*
 * Handles the negative button of a CheckDigitOptionsDialog: it runs the caller's dismiss callback
 * when one was given and logs the click. The listener itself writes none of the dialog's options.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class CheckDigitNegativeListener implements DialogInterface.OnClickListener {

    private CheckDigitOptionsDialog dialog;
    private DismissCallback2 cancelCallback;

    CheckDigitNegativeListener(CheckDigitOptionsDialog dialog, DismissCallback2 cancelCallback) {
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if (cancelCallback != null)
            this.cancelCallback.onDismiss();

        Logger.log(CheckDigitOptionsDialog.TAG, 3,
                "INFO. showDialog().$NegativeButton.onClick()");
    }
}
