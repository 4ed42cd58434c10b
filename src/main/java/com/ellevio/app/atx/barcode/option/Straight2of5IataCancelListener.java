/*
 * Called when the Straight2of5Iata option dialog is cancelled by a back press or an outside touch.
 * It calls the cancel callback if one was supplied and logs, leaving minValue and maxValue
 * unchanged.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class Straight2of5IataCancelListener implements DialogInterface.OnCancelListener {
    
    private Straight2of5IataOptionDialog dialog;
    private DismissCallback2 cancelCallback;
    
    Straight2of5IataCancelListener(Straight2of5IataOptionDialog dialog, DismissCallback2 cancelCallback) {
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
    	
        if (this.cancelCallback != null) {
        	this.cancelCallback.onDismiss();
        }
    	
		LogUtils.logger.log(Straight2of5IataOptionDialog.TAG, 3, "INFO. showDialog().onCancel()" );
		
    }
}
