/*
 * Work task that resets the reader's barcode options to defaults and then reloads them into the
 * activity with the loader that matches the scan engine. The two SE9x5 engines share one loader,
 * while the SE4710 and the N368x each have their own. Any other engine skips the reload.
 * loadingOption is raised around the reload and cleared afterwards. doWork returns true only when
 * the reset succeeds and the matching loader, if there is one, reports success.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.lib.common.ScanEngine;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Barcode default option task class.
 * 
 */
final class BarcodeDefaultOptionWork implements WorkTask {
	/**
	 * Barcode option activity.
	 */
	private BarcodeOptionActivity activity;

	/**
	 * Constructor.
	 */
	BarcodeDefaultOptionWork(BarcodeOptionActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.activity.WorkTask#doWork()
	 */
	@Override
	public final boolean doWork() {
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeDefaultOption().onWork()");

		try {
			activity.reader.getBarcode().defaultOptions();
		} catch (ResultException e) {
			Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeDefaultOption().onWork() - Failed to save default barcode option");
			activity.setEnabledWidgets(true);
			// A failed reset returns before loadingOption is touched, so the flag keeps whatever
			// value it already had.
			return false;
		}
		
		// Marks that the barcode options are being reloaded
		activity.loadingOption = true;

		if (activity.scanEngine == ScanEngine.AT1DSE955 || activity.scanEngine == ScanEngine.AT1DSE965) {
			try {
				// A false return from the loader is logged as a cancel rather than an error, and
				// the task still ends with false.
				if (!activity.loadSe955Options())
				{
					Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeDefaultOption().onWork() - Canceled");
					return false;
				}
			} catch (ResultException e) {
				Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeDefaultOption().onWork() - Failed to get barcode option");
				return false;
			} finally {
				activity.loadingOption = false;
				activity.setEnabledWidgets(true);
			}
		}
		else if (activity.scanEngine == ScanEngine.AT2DSE4710) {
			try {
				if (!activity.loadSe4710Options())
				{
					Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeDefaultOption().onWork() - Canceled");
					return false;
				}
			} catch (ResultException e) {
				Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to get barcode option");
				return false;
			} finally {
				activity.loadingOption = false;
				activity.setEnabledWidgets(true);
			}
		}
		else if (activity.scanEngine == ScanEngine.AT2DN368X) {
			try {
				if (!activity.loadN368xOptions())
				{
					Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
					return false;
				}
			} catch (ResultException e) {
				Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to get barcode option");
				return false;
			} finally {
				activity.loadingOption = false;
				activity.setEnabledWidgets(true);
			}
		}
		
		// Reached on success or when the engine has no loader. For an engine without a loader,
		// these are the only lines that clear the flag and re-enable the widgets.
		activity.loadingOption = false;
		
    	activity.setEnabledWidgets(true);

		return true;
	}
}
