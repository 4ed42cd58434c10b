/*
 * Runs once the Code128 option dialog has been displayed and pushes the stored state into its
 * widgets. Each picker is asked to refresh its text, and the append and isbt128 boxes are set from
 * the dialog's boolean fields. This lets the widgets open on the committed values.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class Code128ShowListener implements DialogInterface.OnShowListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private Code128OptionDialog dialog = null;
	
	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	Code128ShowListener(Code128OptionDialog dialog) {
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
		// Forcing each box to its stored flag makes it show the committed value rather than the
		// layout's default state.
		this.dialog.appendBox.setChecked(this.dialog.append);
		this.dialog.isbt128Box.setChecked(this.dialog.isbt128Concatenation);
        Logger.log(Code128OptionDialog.TAG, 3, "INFO. showDialog().onShow()");
	}

}
