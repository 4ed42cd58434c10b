/*
 * Runs when the QR code dialog's window appears. The min, max and page pickers refresh their text,
 * and appendBox is set from the stored append flag before logging.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class QrCodeShowListener implements DialogInterface.OnShowListener {
    
    private QrCodeOptionDialog dialog;
    
    QrCodeShowListener(QrCodeOptionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onShow(DialogInterface dialog) {
    	
    	this.dialog.minPicker.refreshText();
    	this.dialog.maxPicker.refreshText();
    	
    	this.dialog.pagePicker.refreshText();
    	
        this.dialog.appendBox.setChecked(this.dialog.append);
        
		LogUtils.logger.log(QrCodeOptionDialog.TAG, 3, "INFO. showDialog().onShow()" );
		
    }
}
