/*
 * Work step that saves barcode options through the activity reached via the
 * BarcodeOptionSaveListener, and re-enables its widgets whether or not the save succeeded.
 */
package com.ellevio.app.atx.activity;

import android.util.Log;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class BarcodeOptionWork2 implements WorkTask {

	private BarcodeOptionSaveListener options;

	BarcodeOptionWork2(BarcodeOptionSaveListener options) {
		this.options = options;
	}

	/**
	 * Returns the result of saveOptions(). It logs an error on false, and verbose messages before
	 * the save and after a successful one.
	 */
	@Override
	public final boolean doWork() {
		Logger.log(BarcodeOptionActivity.TAG, Log.VERBOSE, "INFO. onBarcodeOption(SSI2DBarcodeOptionDialog).onValueChanged().onWork()");

		// Save options
		if (options.activity.saveOptions() == false) {
			Logger.error(BarcodeOptionActivity.TAG, "ERROR. onBarcodeSymbolState(SSI2DBarcodeOptionDialog).onValueChanged().onWork() - Failed to set barcode option");

			options.activity.setEnabledWidgets(true);

			return false;
		}

		options.activity.setEnabledWidgets(true);

		Logger.log(BarcodeOptionActivity.TAG, Log.VERBOSE, "INFO. onBarcodeOption(SSI2DBarcodeOptionDialog).onValueChanged().onWork() - success");

		return true;
	}
}
