/*
 * Applies the charset picked in the activity's charset dialog to the reader's barcode engine. It
 * then reads the charset back from the engine and stores it as the device's "barcode charset"
 * option. For USB connections the store key comes from DeviceStore's USB device item; for other
 * transports it comes from the reader's own address and name. On success, a label update is posted
 * to the UI thread. Each handled exit re-enables the activity's widgets, and a rejected set rolls
 * the dialog back to its previous value.
 */
package com.ellevio.app.atx.activity;

import android.database.sqlite.SQLiteException;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.data.DeviceItem;
import com.ellevio.app.atx.data.DeviceStore;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.TransportType;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Character Set option task class.
 * 
 */
final class BarcodeCharacterSetCallback implements SelectCallback {
	/**
	 * Barcode option activity.
	 */
	final BarcodeOptionActivity activity;

	/**
	 * Constructor.
	 */
	BarcodeCharacterSetCallback(BarcodeOptionActivity activity)
	{
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.dialog.SelectCallback#onSelect(com.ellevio.app.atx.dialog.OptionDialogBase)
	 */
	@Override
	public final void onSelect(OptionDialogBase owner)
	{
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeCharacterSet().onValueChanged()");

		try {
			// The dialog's string value is turned into a Charset by name before being sent to the
			// barcode engine; only a ResultException from that call is handled here.
			activity.reader.getBarcode().setCharset(Charset.forName(activity.charsetDialog.getValue()));
		} catch (ResultException e) {
			Logger.error(BarcodeOptionActivity.TAG, e,
					"ERROR. onBarcodeCharacterSet() - Failed to set Barcode Character Set [%s]",
					activity.charsetDialog.getValue());

			activity.showMessage(String.format(Locale.US, "%s\r\nError[%s]",
					activity.getResources().getString(
							R.string.msg_fail_save_charset), e.getError()));

			// The engine refused the new charset, so the dialog is put back to its prior
			// selection. Without this, the dialog would show a value the reader does not hold.
			activity.charsetDialog.restoreValue();
			activity.setEnabledWidgets(true);

			return;
		}
		
		try
		{
			// The value saved is the one read back from the engine, not the dialog string, so the
			// stored option reflects what the device reports after the change.
			Charset charset = activity.reader.getBarcode().getCharset();

			// USB connections save under the stored USB device item's address and name; any other
			// transport uses the reader's own address and device name.
			if (activity.reader.getTransport().getType() == TransportType.USB)
			{
				DeviceItem item;
				
				try
				{
					// If the USB item is missing (surfacing as a NullPointerException) or the
					// database lookup fails, the callback ends without saving and without posting
					// the label update.
					item = DeviceStore.devices.getUsbDevice();
				}
				catch(NullPointerException e)
				{
					Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeCharacterSet() - Failed to found usb device item");
					activity.setEnabledWidgets(true);
					return;
				}
				catch(SQLiteException e)
				{
					Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeCharacterSet() - Failed to found usb device item");
					activity.setEnabledWidgets(true);
					return;
				}

				DeviceStore.saveOption(
					item.getAddress(), item.getName(), 
					"barcode charset", charset );
			}
			else
			{
				DeviceStore.saveOption(
					activity.reader.getAddress(), activity.reader.getDeviceName(),
					"barcode charset", charset );
			}
		}
		catch(ResultException e)
		{
			Logger.error(BarcodeOptionActivity.TAG, e, 
				"ERROR. onBarcodeCharacterSet() - Failed to get Barcode Character Set [%s]", activity.charsetDialog.getValue());
			
			activity.showMessage(String.format(
				Locale.US, "%s\r\nError[%s]", 
				activity.getResources().getString(R.string.msg_fail_load_charset), e.getError() ));

			activity.setEnabledWidgets(true);
			
			return;
		}
		
		// The label is set inside a Runnable on the UI thread and reads charsetDialog's value when
		// it runs. The widgets are re-enabled right after posting, without waiting for that
		// Runnable.
		activity.runOnUiThread(new BarcodeCharsetViewUpdater(this));
		
    	activity.setEnabledWidgets(true);
	}
}
