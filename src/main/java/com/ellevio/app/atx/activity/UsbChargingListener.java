/*
 * Button listener for the USB charging dialog. A click asks the reader to charge the phone, then
 * hides the dialog. On a ResultException it logs, hides the dialog and shows a message with the
 * failure text and the exception's error code.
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

final class UsbChargingListener implements DialogInterface.OnClickListener {

    private BarcodeOptionActivity activity;
    /**
     * The reader given at construction; charging is set on this one, not on the activity's own
     * reader field.
     */
    private BaseReader reader;

    UsbChargingListener(BarcodeOptionActivity activity, BaseReader reader) {
        this.activity = activity;
        this.reader = reader;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // ChargingState.Charging is the only state this listener sets, whichever button was
            // pressed, since which is never read.
            reader.setUsbChargingPhone(ChargingState.Charging);
        } catch (ResultException e) {
            Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $onReaderUsbChargerChanged().onClick - %s", new Object[]{R.string.msg_fail_set_usb_charging});
            UsbChargingDialog.hide();
            // The failure path hides the dialog itself and returns, so hide runs once per click;
            // the error code goes on its own line.
            this.activity.showMessage(String.format(Locale.US, "%s\r\nError[%s]", this.activity.getResources().getString(R.string.msg_fail_set_usb_charging), e.getError()));
            return;
        }
        UsbChargingDialog.hide();
    }
}
