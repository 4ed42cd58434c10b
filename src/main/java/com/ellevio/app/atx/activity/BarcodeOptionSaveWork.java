/*
 * Work task that asks the activity to save its barcode options and passes back the boolean result,
 * re-enabling the activity's widgets on both outcomes.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Barcode option dialog Save task class.
 * 
 */
final class BarcodeOptionSaveWork implements WorkTask
{
	/**
	 * Barcode option save callback.
	 */
	private BarcodeOptionSaveCallback saveCallback;

	/**
	 * Constructor.
	 */
	BarcodeOptionSaveWork(BarcodeOptionSaveCallback saveCallback)
	{
		this.saveCallback = saveCallback;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.activity.WorkTask#doWork()
	 */
	@Override
	public final boolean doWork()
	{
        // The activity is reached through the save callback's activity field. A false result from
        // saveBarcodeOptions is logged as an error and returned as false; nothing is rolled back
        // here.
        if(!saveCallback.activity.saveBarcodeOptions()) 
        {
        	Logger.error(BarcodeOptionActivity.TAG, "ERROR. onBarcodeSymbolState(SPC2DBarcodeOptionDialog).onValueChanged().onWork() - Failed to set barcode option");
        	saveCallback.activity.setEnabledWidgets(true);
        	return false;
        }
                        
        saveCallback.activity.setEnabledWidgets(true);
        Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeOption(SPC2DBarcodeOptionDialog).onValueChanged().onWork() - success");
        return true;
	}
}
