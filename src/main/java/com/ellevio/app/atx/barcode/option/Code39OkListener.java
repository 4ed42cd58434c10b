/*
 * Commits the Code39 option dialog on OK. It copies seven values into the dialog's fields: the
 * check-character and code-page list selections, the min and max numbers, and the start/stop,
 * append and full-ASCII boxes. It then hands the dialog to SelectCallback.onSelect so the caller
 * reads the settings through its accessors.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CharacterSetMode;
import com.ellevio.lib.symbology.settings.CheckCharacterMode;

final class Code39OkListener implements DialogInterface.OnClickListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private Code39OptionDialog dialog = null;
	private SelectCallback       callback = null;

	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	Code39OkListener(Code39OptionDialog dialog, SelectCallback callback) {
		this.dialog   = dialog;
		this.callback = callback; 
	}
	
	//------------------------------------------------------------------
	// DialogInterface.OnClickListener Interface
	//------------------------------------------------------------------
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// show() fills checkCharPicker from CheckCharacterMode.copyValues(), so the selection it
		// returns matches this cast; codePagePicker is filled from CharacterSetMode in the same
		// way.
		this.dialog.checkCharMode = (CheckCharacterMode) this.dialog.checkCharPicker.getSelected();
		this.dialog.minValue      = this.dialog.minPicker.getValue();
		this.dialog.maxValue      = this.dialog.maxPicker.getValue();
		this.dialog.codePage      = (CharacterSetMode) this.dialog.codePagePicker.getSelected();
		this.dialog.startStop     = this.dialog.startStopBox.isChecked();
		this.dialog.append        = this.dialog.appendBox.isChecked();
		this.dialog.fullAscii     = this.dialog.fullAsciiBox.isChecked();
		// The callback runs after all seven fields are written. If it is null, the fields are
		// still updated but nobody is told.
		if ( this.callback != null )
			this.callback.onSelect(this.dialog);
	}

}
