/*
 * Runs when the Code39 option dialog appears and copies the stored state into its widgets. It asks
 * the four pickers to refresh their text, and sets the start/stop, append and full-ASCII boxes
 * from the dialog's boolean fields. Because the boxes are set here, show() itself never touches
 * their checked state.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class Code39ShowListener implements DialogInterface.OnShowListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private Code39OptionDialog dialog = null;
	
	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	Code39ShowListener(Code39OptionDialog dialog) {
		this.dialog = dialog;
	}
	
	//------------------------------------------------------------------
	// DialogInterface.OnShowListener Interface
	//------------------------------------------------------------------
	
	@Override
	public final void onShow(DialogInterface dialog) {
		this.dialog.checkCharPicker.refreshText();
		this.dialog.minPicker.refreshText();
		this.dialog.maxPicker.refreshText();
		this.dialog.codePagePicker.refreshText();
		// Each box is forced to its field, so it shows the committed flag rather than the layout's
		// default, for example false for append with the defaults.
		this.dialog.startStopBox.setChecked(this.dialog.startStop);
		this.dialog.appendBox.setChecked(this.dialog.append);
		this.dialog.fullAsciiBox.setChecked(this.dialog.fullAscii);
        Logger.log(Code39OptionDialog.logTag, 3, "INFO. showDialog().onShow()");
	}

}
