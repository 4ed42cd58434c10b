/*
 * Applies the battery interval picked in a dialog to the owning fragment's reader, shows it in the
 * interval label and saves it as the BATTERY_INTERVAL option for the device. On a USB transport
 * the device key comes from the stored USB device item, and otherwise from the reader's own
 * address and name. Any other failure restores the previous picker value and shows an error, and
 * widgets are re-enabled in every case.
 */
package com.ellevio.app.atx.activity.reader;

import android.database.sqlite.SQLiteException;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.data.DeviceItem;
import com.ellevio.app.atx.data.DeviceStore;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.TransportType;

import java.util.Locale;

final class BatteryIntervalCallback implements SelectCallback {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	BatteryIntervalCallback(ReaderFragment2 owner) {

		this.owner = owner;
	}

	/*===========================================================================
	// Implementation of Methods in 'SelectCallback' interface
	//===========================================================================*/

	@Override
	public final void onSelect(OptionDialogBase dialog) {

		try {

			// The reader is updated before the label and the saved option, so if this call throws,
			// neither of them changes.
			this.owner.getReader().setBatteryInterval(this.owner.batteryInterval.getValue());
			// A value of 500 is shown as 500, then a space, then the R.string.unit_ms text.
			this.owner.intervalText.setText(String.format(Locale.US, "%d %s", this.owner.batteryInterval.getValue(), this.owner.getResources().getString(R.string.unit_ms)));

			if (this.owner.getReader().getTransport().getType() == TransportType.USB) {

				DeviceItem item = null;

				try {

					item = DeviceStore.devices.getUsbDevice();

				} catch (NullPointerException e) {

					Logger.errorWithCause(this.owner.TAG, e, "ERROR. onBatteryInterval() - Failed to found usb device item");
					// This early return skips saving, but the finally block below still re-enables
					// widgets.
					return;

				} catch (SQLiteException e) {

					Logger.errorWithCause(this.owner.TAG, e, "ERROR. onBatteryInterval() - Failed to found usb device item");
					return;
				}

				// A null item fails here, and the outer catch then restores the picker value.
				DeviceStore.saveOption(item.getAddress(), item.getName(), "BATTERY_INTERVAL", this.owner.batteryInterval.getValue());

			} else {

				DeviceStore.saveOption(this.owner.getReader().getAddress(), this.owner.getReader().getDeviceName(), "BATTERY_INTERVAL", this.owner.batteryInterval.getValue());
			}

		} catch (Exception e) {

			Logger.errorWithCause(this.owner.TAG, e, "ERROR. onBatteryInterval() - Failed to set battery interval [%d]", this.owner.batteryInterval.getValue());
			this.owner.showErrorMessage(String.format(Locale.US, "%s", this.owner.getString(R.string.msg_fail_save_battery_time)));
			this.owner.batteryInterval.restoreValue();

		} finally {

			// Runs after success, after the early returns and after the catch, so widgets never
			// stay disabled.
			this.owner.enableWidgets(true);
		}
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private ReaderFragment2 owner = null;
}
