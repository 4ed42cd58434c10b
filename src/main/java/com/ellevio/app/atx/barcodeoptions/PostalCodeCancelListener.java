/*
 * Handles cancellation of the postal code options dialog, which its show() marks cancelable. It
 * runs the caller's dismiss callback when one was given and logs the event, leaving the stored
 * options unchanged.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class PostalCodeCancelListener implements DialogInterface.OnCancelListener {

    private PostalCodeOptionsDialog dialog;
    private DismissCallback2 cancelCallback;

    PostalCodeCancelListener(PostalCodeOptionsDialog dialog, DismissCallback2 cancelCallback) {

        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelCallback != null)
            this.cancelCallback.onDismiss();

        Logger.log(PostalCodeOptionsDialog.TAG, 3,
                "INFO. showDialog().onCancel()");
    }
}
