/*
 * Work task that restores every barcode symbology to its default and refreshes the activity's
 * symbology list from the reader. For SE4710 and N368x engines it then reloads the engine-specific
 * options. Finally it reads the engine's charset back, writes it into the charset dialog, stores
 * it as the device's "barcode charset" option and posts BarcodeCharsetTextUpdater to the UI
 * thread. The steps run in that order. The first failing step ends the task with false, and each
 * handled exit re-enables the activity's widgets.
 */
package com.ellevio.app.atx.activity;

import android.database.sqlite.SQLiteException;

import com.ellevio.app.atx.data.DeviceItem;
import com.ellevio.app.atx.data.DeviceStore;
import com.ellevio.lib.common.ScanEngine;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.TransportType;

import java.nio.charset.Charset;

/**
 * Barcode default symbol task class.
 * 
 */
final class BarcodeDefaultSymbolWork implements WorkTask
{
	/**
	 * Barcode option activity.
	 */
	final BarcodeOptionActivity activity;

	/**
	 * Constructor.
	 */
	BarcodeDefaultSymbolWork(BarcodeOptionActivity activity)
	{
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.activity.WorkTask#doWork()
	 */
	@Override
	public final boolean doWork()
	{
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeDefaultSymbol().onWork()");

		try
		{
			activity.reader.getBarcode().defaultAllSymbols();
		}
		catch(ResultException e)
		{
			Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeDefaultSymbol().onWork() - Failed to default all symbologies");
			activity.setEnabledWidgets(true);
			return false;
		}

		try
		{
			// The states are read back from the reader after the reset rather than set locally, so
			// the symbology option shows what the reader reports.
			activity.symbologyOption.setStates(activity.reader.getBarcode().getSymbolStateList());
		}
		catch(ResultException e)
		{
			Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeDefaultSymbol().onWork() - Failed to get symbologies state list");
			activity.setEnabledWidgets(true);

			return false;
		}
		
		// loadingOption is raised only around the engine-specific reload and is cleared on each of
		// its exits before the charset step begins, including for engines with no reload.
		activity.loadingOption = true;
		
		if (activity.scanEngine == ScanEngine.AT2DSE4710)
		{
			try
			{
				if (!activity.loadSe4710Options())
				{
					Logger.error(BarcodeOptionActivity.TAG, "ERROR. onBarcodeDefaultSymbol().onWork() - cancel to get barcode option");
					activity.setEnabledWidgets(true);
					activity.loadingOption = false;
					return false;
				}
			}
			catch (ResultException e)
			{
				Logger.error(BarcodeOptionActivity.TAG, "ERROR. onBarcodeDefaultSymbol().onWork() - Failed to get barcode option");
				// Unlike a cancel, a load exception also posts the activity's failedLoadProc to
				// the UI thread.
				activity.runOnUiThread(activity.failedLoadProc);
				activity.setEnabledWidgets(true);
				activity.loadingOption = false;
				
				return false;
			}
		}
		else if (activity.scanEngine == ScanEngine.AT2DN368X)
		{
			try
			{
				if (!activity.loadN368xOptions())
				{
					Logger.error(BarcodeOptionActivity.TAG, "ERROR. onBarcodeDefaultSymbol().onWork() - cancel to get barcode option");
					activity.setEnabledWidgets(true);
					activity.loadingOption = false;
					return false;
				}
			}
			catch (ResultException e)
			{
				Logger.error(BarcodeOptionActivity.TAG, "ERROR. onBarcodeDefaultSymbol().onWork() - Failed to get barcode option");
				activity.runOnUiThread(activity.failedLoadProc);
				activity.setEnabledWidgets(true);
				activity.loadingOption = false;
				
				return false;
			}
		}
		activity.loadingOption = false;

		try
		{
			Charset charset = activity.reader.getBarcode().getCharset();
			
			// Setting the dialog from the engine's reported name makes the dialog, and the label
			// that is later copied from it, show the post-reset charset.
			activity.charsetDialog.setValue(charset.name());

			// USB connections save under the stored USB device item's address and name; any other
			// transport uses the reader's own address and device name.
			if (activity.reader.getTransport().getType() == TransportType.USB) {
				DeviceItem item;
				
				try {
					item = DeviceStore.devices.getUsbDevice();
				} catch (NullPointerException e) {
					Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onCharset() - Failed to found usb device item");
					activity.setEnabledWidgets(true);
					return false;
				} catch (SQLiteException e) {
					Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onCharset() - Failed to found usb device item");
					activity.setEnabledWidgets(true);
					return false;
				}

				DeviceStore.saveOption(
					item.getAddress(), item.getName(),
					"barcode charset", charset);
			} else {
				DeviceStore.saveOption(
					activity.reader.getAddress(), activity.reader.getDeviceName(),
					"barcode charset", charset );
			}
			
			// Posted only after the option has been saved. The widgets are re-enabled below
			// without waiting for this Runnable to run.
			activity.runOnUiThread(new BarcodeCharsetTextUpdater(this));
		}
		catch(ResultException e)
		{
			Logger.error(BarcodeOptionActivity.TAG, e, 
				"ERROR. onCharset() - Failed to get Barcode Character Set [%s]", activity.charsetDialog.getValue());
			activity.setEnabledWidgets(true);
			return false;
		}
				
    	activity.setEnabledWidgets(true);
    	
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeDefaultSymbol().onWork() - success");
		
		return true;
	}
}
