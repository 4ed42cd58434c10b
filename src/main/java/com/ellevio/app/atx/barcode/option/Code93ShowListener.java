/*
 * Runs when the Code93 option dialog appears, syncing its widgets with the stored state. It asks
 * the min, max and code-page pickers to refresh their text, then sets the append box from the
 * dialog's append field.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class Code93ShowListener implements DialogInterface.OnShowListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private Code93OptionDialog dialog = null;
	
	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	Code93ShowListener(Code93OptionDialog dialog) {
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
		// With the default append of false, the box opens unchecked unless OK or setAppend stored
		// true earlier.
		this.dialog.appendBox.setChecked(this.dialog.append);
        Logger.log(Code93OptionDialog.logTag, 3, "INFO. showDialog().onShow()");
	}

}
