/*
 * Dismiss handler for spc2dOptionDialog: it restores that dialog's stored value, re-enables the
 * activity's widgets and logs the cancel.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Barcode symbol cancel callback
 * 
 */
final class BarcodeSymbolCanceledCallback implements DismissCallback2
{
	/**
	 * Barcode option activity.
	 */
	private BarcodeOptionActivity activity;

	/**
	 * Constructor.
	 */
	BarcodeSymbolCanceledCallback(BarcodeOptionActivity activity)
	{
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.dialog.DismissCallback2#onDismiss()
	 */
	@Override
	public final void onDismiss()
	{
		// Only spc2dOptionDialog is restored here; the barcode option dialog is restored by its
		// own cancel handler.
		activity.spc2dOptionDialog.restoreValue();
		activity.setEnabledWidgets(true);
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeOption(SPC2DBarcodeOptionDialog).onCanceled()");
	}
}
