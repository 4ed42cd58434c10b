/*
 * Handles the negative button of the postal code options dialog: it runs the caller's dismiss
 * callback when one was given and logs the click. The stored transmit flags and format keep their
 * earlier values.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class PostalCodeNegativeListener implements DialogInterface.OnClickListener {

    private PostalCodeOptionsDialog dialog;
    private DismissCallback2 cancelCallback;

    PostalCodeNegativeListener(PostalCodeOptionsDialog dialog, DismissCallback2 cancelCallback) {
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if (cancelCallback != null)
            this.cancelCallback.onDismiss();

        Logger.log(PostalCodeOptionsDialog.TAG, 3,
                "INFO. showDialog().$NegativeButton.onClick()");
    }
}
