/*
 * Handles the Code93 dialog's Cancel button by invoking the DismissCallback2 given at construction
 * and logging under Code93OptionDialog.logTag. It copies nothing from the pickers or the append
 * box, so the fields stay as they were before the dialog opened.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class Code93NegativeListener implements DialogInterface.OnClickListener {
	
	//------------------------------------------------------------------
	// Private Member Variables
	//------------------------------------------------------------------
	
	private Code93OptionDialog dialog = null;
	private DismissCallback2   callback = null;

	//------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------
	
	Code93NegativeListener(Code93OptionDialog dialog, DismissCallback2 callback) {
		this.dialog   = dialog;
		this.callback = callback; 
	}
	
	//------------------------------------------------------------------
	// DialogInterface.OnClickListener Interface
	//------------------------------------------------------------------
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Pressing the button dismisses the dialog without cancelling it, so Code93CancelListener
		// is not triggered as well and onDismiss runs once. A null callback is skipped.
		if ( this.callback != null )
			this.callback.onDismiss();
		Logger.log(Code93OptionDialog.logTag, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}

}
