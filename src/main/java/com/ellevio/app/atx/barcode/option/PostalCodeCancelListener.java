/*
 * Handles cancellation of the postal code option dialog, which show allows through
 * setCancelable(true). It calls the cancel callback if one was given and then logs; the dialog's
 * stored option fields are left as they were.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class PostalCodeCancelListener implements DialogInterface.OnCancelListener {
    
    private PostalCodeOptionDialog dialog;
    private DismissCallback2 cancelCallback;
    
    PostalCodeCancelListener(PostalCodeOptionDialog dialog, DismissCallback2 cancelCallback) {
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
    	
        if (this.cancelCallback != null) {
        	this.cancelCallback.onDismiss();
        }
    	
		LogUtils.logger.log(PostalCodeOptionDialog.TAG, 3, "INFO. showDialog().onCancel()" );
		
    }
}
