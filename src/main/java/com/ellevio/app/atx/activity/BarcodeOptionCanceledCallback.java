/*
 * Dismiss handler for the barcode option dialog: it rolls barcodeOptionDialog back to its stored
 * value, re-enables the activity's widgets and logs the cancel.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Barcode option cancel callback
 * 
 */
final class BarcodeOptionCanceledCallback implements DismissCallback2
{
	/**
	 * Barcode option activity.
	 */
	private BarcodeOptionActivity activity;

	/**
	 * Constructor.
	 */
	BarcodeOptionCanceledCallback(BarcodeOptionActivity activity)
	{
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.dialog.DismissCallback2#onDismiss()
	 */
	@Override
	public final void onDismiss()
	{
		// The dialog is restored before the widgets are re-enabled, so it is back at its stored
		// value before the user can open it again.
		activity.barcodeOptionDialog.restoreValue();
		activity.setEnabledWidgets(true);
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeOption().onCanceled()");
	}
}
