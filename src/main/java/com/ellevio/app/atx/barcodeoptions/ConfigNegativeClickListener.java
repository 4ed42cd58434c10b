/*
 * Cancel-button listener for a QuietZoneOptionDialog. It calls the dismiss callback when one was
 * given and logs under that dialog's tag, so none of the dialog's option values change.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class ConfigNegativeClickListener implements DialogInterface.OnClickListener {
    private QuietZoneOptionDialog owner;
    private DismissCallback2 cancelCallback;

    ConfigNegativeClickListener(QuietZoneOptionDialog qzod, DismissCallback2 cancelCallback) {
        this.owner = qzod;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onDismiss();
        }
        Logger.log(QuietZoneOptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
