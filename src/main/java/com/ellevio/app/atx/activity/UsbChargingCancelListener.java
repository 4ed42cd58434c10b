package com.ellevio.app.atx.activity;

import android.content.DialogInterface;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.UsbChargingDialog;
import com.ellevio.lib.device.BaseReader;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.event.ChargingState;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

/**
 * Cancel handler for the USB charging dialog. Cancelling switches phone charging off on the
 * reader.
 */
final class UsbChargingCancelListener implements DialogInterface.OnCancelListener {

	private BarcodeOptionActivity activity;
	private BaseReader reader;

	UsbChargingCancelListener(BarcodeOptionActivity instance, BaseReader readerModule) {
		activity = instance;
		reader = readerModule;
	}

	// Cancel
	@Override
	public void onCancel(DialogInterface dialog) {
		
		// On failure the progress is hidden and the error shown, and the return skips the second
		// hide below. On both paths hide() runs exactly once.
		try {
			reader.setUsbChargingPhone(ChargingState.NoCharging);
		}
		catch(ResultException e) {
			// Log
			Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $onReaderUsbChargerChanged().onCancel() - %s",
					R.string.msg_fail_set_usb_charging);
			
			// Hide Progressbar
			UsbChargingDialog.hide();
			
			// Show Error
			activity.showMessage(String.format(Locale.US, "%s\r\nError[%s]", 
					activity.getResources().getString(R.string.msg_fail_set_usb_charging), 
					e.getError()));
			
			// The message reads as the localized text, a CRLF, then "Error[<code>]".
			return;
		}

		UsbChargingDialog.hide();	
	}

}
