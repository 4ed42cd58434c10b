/*
 * Handles the positive button of the USB charging dialog on the RFID option screen. It asks the
 * reader to start charging the phone, then hides the dialog. If the reader throws a
 * ResultException, the failure is logged under the option activity's tag, the dialog is hidden
 * anyway, and the activity shows the failure text with the reader's error.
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

final class RfidChargingConfirmListener implements DialogInterface.OnClickListener {
    private RfidOptionActivity activity;
    private BaseReader charger;

    RfidChargingConfirmListener(RfidOptionActivity activity, BaseReader reader) {
        this.activity = activity;
        this.charger = reader;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The dialog closes only after the reader accepts the change; the catch branch closes
            // it too.
            this.charger.setUsbChargingPhone(ChargingState.Charging);
            UsbChargingDialog.hide();
        } catch (ResultException re) {
            Logger.error(RfidOptionActivity.TAG, re, "ERROR. $onReaderUsbChargerChanged().onClick - %s"
                    , new Object[]{R.string.msg_fail_set_usb_charging});
            UsbChargingDialog.hide();
            // The message is the localized failure text, a CRLF line break, and "Error[...]"
            // holding the exception's error.
            activity.showMessage(String.format(Locale.US, "%s\r\nError[%s]"
                    , activity.getResources().getString(R.string.msg_fail_set_usb_charging)
                    , re.getError()));
        }
    }
}
