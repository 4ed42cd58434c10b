/*
 * Commits the Data Matrix option dialog on OK. It copies the min and max pickers and the code-page
 * selection into the dialog's fields. It then hands the dialog to SelectCallback.onSelect so the
 * caller can read the three values through the accessors.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CharacterSetMode;

final class DataMatrixOkListener implements DialogInterface.OnClickListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private DataMatrixOptionDialog dialog = null;
	private SelectCallback        callback = null;

	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	DataMatrixOkListener(DataMatrixOptionDialog dialog, SelectCallback callback) {
		this.dialog   = dialog;
		this.callback = callback; 
	}
	
	//------------------------------------------------------------------
	// DialogInterface.OnClickListener Interface
	//------------------------------------------------------------------
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.minValue = this.dialog.minPicker.getValue();
		this.dialog.maxValue = this.dialog.maxPicker.getValue();
		// The selection comes from a list built from CharacterSetMode.copyValues() in show(), so
		// this cast holds for it.
		this.dialog.codePage = (CharacterSetMode) this.dialog.codePagePicker.getSelected();
		// The fields are updated even when the callback is null; only the notification is skipped.
		if ( this.callback != null )
			this.callback.onSelect(this.dialog);
	}

}
