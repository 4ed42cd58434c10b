/*
 * Makes a dialog button act like a cancel: onClick hands the dialog to the stored OnCancelListener
 * if one was given. UsbChargingDialog puts it on its negative button.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

final class CancelClickForwarderThree implements DialogInterface.OnClickListener {
    private DialogInterface.OnCancelListener listener;

    CancelClickForwarderThree(DialogInterface.OnCancelListener onCancelListener) {
        this.listener = onCancelListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onCancel(dialog);
        }
    }
}
