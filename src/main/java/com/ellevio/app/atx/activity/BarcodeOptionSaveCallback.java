/*
 * Callback that, when executed, hands a BarcodeOptionSaveWork to the activity's runWork, along
 * with the progress and failure message resources for saving barcode options. The work task
 * reaches the activity through this callback's activity field, which is why that field is
 * package-visible.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.Callback;

/**
 * Barcode Options save task class
 * 
 */
final class BarcodeOptionSaveCallback implements Callback
{
	/**
	 * Barcode option activity.
	 */
	final BarcodeOptionActivity activity;

	/**
	 * Constructor.
	 */
	BarcodeOptionSaveCallback(BarcodeOptionActivity activity)
	{
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.dialog.Callback#execute()
	 */
	@Override
	public final void execute()
	{
		activity.runWork(
			R.string.msg_save_barcode_option, 
			R.string.msg_fail_save_barcode_option, 
			new BarcodeOptionSaveWork(this));
	}
}
