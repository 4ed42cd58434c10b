/*
 * Handles the I2of5 dialog's Cancel button in the same way as a cancel. It calls the dismiss
 * callback if one is present and copies no view state into the owner's saved fields.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class I2of5NegativeClickListener implements DialogInterface.OnClickListener {
    private I2of5OptionDialog owner;
    private DismissCallback2 cancelCallback;

    I2of5NegativeClickListener(I2of5OptionDialog owner, DismissCallback2 dismiss) {
        this.owner = owner;
        this.cancelCallback = dismiss;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onDismiss();
        }
        Logger.log(I2of5OptionDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
