/*
 * Commits the Code128 option dialog when OK is pressed. It reads the two number pickers, the
 * code-page list picker and the append and isbt128 check boxes, and writes them into the dialog's
 * fields. It then passes the dialog itself to SelectCallback.onSelect so the caller can read the
 * new settings.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CharacterSetMode;

final class Code128OkListener implements DialogInterface.OnClickListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private Code128OptionDialog dialog = null;
	private SelectCallback       callback = null;

	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	Code128OkListener(Code128OptionDialog dialog, SelectCallback callback) {
		this.dialog   = dialog;
		this.callback = callback; 
	}
	
	//------------------------------------------------------------------
	// DialogInterface.OnClickListener Interface
	//------------------------------------------------------------------
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every field is written before the callback runs, so onSelect sees all five values from
		// the same OK press.
		this.dialog.minLength = this.dialog.minPicker.getValue();
		this.dialog.maxLength = this.dialog.maxPicker.getValue();
		// The cast requires the picker's selection to be a CharacterSetMode; any other type throws
		// ClassCastException here, before the callback.
		this.dialog.codePage  = (CharacterSetMode) this.dialog.codePagePicker.getSelected();
		this.dialog.append    = this.dialog.appendBox.isChecked();
		this.dialog.isbt128Concatenation = this.dialog.isbt128Box.isChecked();
		if ( this.callback != null )
			this.callback.onSelect(this.dialog);
	}

}
