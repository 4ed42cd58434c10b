/*
 * Reacts to the negative button of the Straight2of5Industrial option dialog by calling the cancel
 * callback if present and then logging. Picker values are not copied back, so edits made in the
 * dialog are discarded.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Straight2of5IndustrialNegativeListener implements DialogInterface.OnClickListener {
    
    private Straight2of5IndustrialOptionDialog dialog;
    private DismissCallback2 cancelCallback;
    
    Straight2of5IndustrialNegativeListener(Straight2of5IndustrialOptionDialog dialog, DismissCallback2 cancelCallback) {
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	
		if (this.cancelCallback != null) {
			this.cancelCallback.onDismiss();
		}
    	
		LogUtils.logger.log(Straight2of5IndustrialOptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()" );

    }
}
