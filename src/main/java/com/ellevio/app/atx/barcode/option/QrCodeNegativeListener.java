/*
 * Handles the negative button of the QR code option dialog. The cancel callback is called if it is
 * not null and the click is logged; no widget state is copied back into the dialog's fields.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils;

final class QrCodeNegativeListener implements DialogInterface.OnClickListener {
    
    private QrCodeOptionDialog dialog;
    private DismissCallback2 cancelCallback;
    
    QrCodeNegativeListener(QrCodeOptionDialog dialog, DismissCallback2 cancelCallback) {
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	
		if (this.cancelCallback != null) {
			this.cancelCallback.onDismiss();
		}
    	
		LogUtils.logger.log(QrCodeOptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()" );
		
    }
}
