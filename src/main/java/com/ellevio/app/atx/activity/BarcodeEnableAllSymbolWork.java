/*
 * Work task that turns on every barcode symbology on the reader and then reloads the activity's
 * symbology states from the reader. It returns false if either reader call throws a
 * ResultException and true otherwise, re-enabling the activity's widgets on each of those exits.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Barcode enable all symbol task class.
 * 
 */
final class BarcodeEnableAllSymbolWork implements WorkTask {
	/**
	 * Barcode option activity.
	 */
	private BarcodeOptionActivity activity;

	/**
	 * Constructor.
	 */
	BarcodeEnableAllSymbolWork(BarcodeOptionActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.activity.WorkTask#doWork()
	 */
	@Override
	public final boolean doWork() {
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeEnableAllSymbol().onWork()");

		try {
			activity.reader.getBarcode().setAllSymbolEnabled(true);
		} catch (ResultException e) {
			Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeEnableAllSymbol().onWork() - Failed to enabled all symbologies");
			activity.setEnabledWidgets(true);
			return false;
		}

		try {
			// The states are fetched from the reader after the change rather than marked enabled
			// locally, so the option list reflects what the reader accepted.
			activity.symbologyOption.setStates(activity.reader.getBarcode().getSymbolStateList());
		} catch (ResultException e) {
			Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeEnableAllSymbol().onWork() - Failed to get symbologies state list");
			activity.setEnabledWidgets(true);

			return false;
		}
		
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeEnableAllSymbol().onWork() - success");
		
    	activity.setEnabledWidgets(true);
		return true;
	}
}
