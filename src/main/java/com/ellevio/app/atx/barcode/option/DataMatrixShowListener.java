/*
 * Runs when the Data Matrix option dialog appears and asks its min, max and code-page pickers to
 * refresh their text. The dialog has no check boxes, so there is no boolean state to push into
 * widgets here.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class DataMatrixShowListener implements DialogInterface.OnShowListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private DataMatrixOptionDialog dialog = null;
	
	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	DataMatrixShowListener(DataMatrixOptionDialog dialog) {
		this.dialog = dialog;
	}
	
	//------------------------------------------------------------------
	// DialogInterface.OnShowListener Interface
	//------------------------------------------------------------------
	
	@Override
	public final void onShow(DialogInterface dialog) {
		this.dialog.minPicker.refreshText();
		this.dialog.maxPicker.refreshText();
		this.dialog.codePagePicker.refreshText();
        Logger.log(DataMatrixOptionDialog.logTag, 3, "INFO. showDialog().onShow()");
	}

}
