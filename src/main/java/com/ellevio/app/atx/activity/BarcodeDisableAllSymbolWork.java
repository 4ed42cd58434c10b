/*
 * Work task that turns off every barcode symbology on the reader and then reloads the activity's
 * symbology states from the reader. It returns false if either reader call throws a
 * ResultException and true otherwise. The activity's widgets are re-enabled on each of those
 * exits.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Barcode disable all symbol task class.
 * 
 */
final class BarcodeDisableAllSymbolWork implements WorkTask {
	/**
	 * Barcode option activity.
	 */
	private BarcodeOptionActivity activity;

	/**
	 * Constructor.
	 */
	BarcodeDisableAllSymbolWork(BarcodeOptionActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.activity.WorkTask#doWork()
	 */
	@Override
	public final boolean doWork() {
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeDisableAllSymbol().onWork()");

		try {
			activity.reader.getBarcode().setAllSymbolEnabled(false);
		} catch (ResultException e) {
			Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeDisableAllSymbol().onWork() - Failed to disabled all symbologies");
			activity.setEnabledWidgets(true);
			return false;
		}

		try {
			// Reading the list back keeps the symbology option in step with what the reader
			// reports, instead of assuming every entry is now off.
			activity.symbologyOption.setStates(activity.reader.getBarcode().getSymbolStateList());
		} catch (ResultException e) {
			Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeDisableAllSymbol().onWork() - Failed to get symbologies state list");
			activity.setEnabledWidgets(true);

			return false;
		}

		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeDisableAllSymbol().onWork() - success");
		
    	activity.setEnabledWidgets(true);
		return true;
	}
}
