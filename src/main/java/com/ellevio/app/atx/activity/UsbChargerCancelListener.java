/*
 * Runs when the dialog it is attached to is cancelled. It sets the reader's phone charging state
 * to NoCharging, then hides UsbChargingDialog.
 */
package com.ellevio.app.atx.activity;

import android.content.DialogInterface;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.UsbChargingDialog;
import com.ellevio.lib.device.BaseReader;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.event.ChargingState;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class UsbChargerCancelListener implements DialogInterface.OnCancelListener {

    private RfidOptionActivity activity;
    private BaseReader reader;

    UsbChargerCancelListener(RfidOptionActivity activity, BaseReader reader) {
        this.activity = activity;
        this.reader = reader;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        try {
            // UsbChargingDialog.hide() is called on both paths. On failure it runs before
            // showError, which shows the msg_fail_set_usb_charging text followed by the error
            // code.
            reader.setUsbChargingPhone(ChargingState.NoCharging);
        }
        catch ( ResultException e ){
            Logger.error( RfidOptionActivity.TAG, e, "ERROR. $onReaderUsbChargerChanged().onCancel() - %s", R.string.msg_fail_set_usb_charging );

            UsbChargingDialog.hide();

            String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getResources().getString(R.string.msg_fail_set_usb_charging), e.getError());
            activity.showError(err);

            return;
        }
        UsbChargingDialog.hide();
    }
}
