/*
 * Refreshes the text of the Straight2of5Industrial dialog's min and max pickers when its window
 * appears, then logs under that dialog's TAG.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class Straight2of5IndustrialShowListener implements DialogInterface.OnShowListener {
    
    private Straight2of5IndustrialOptionDialog dialog;
    
    Straight2of5IndustrialShowListener(Straight2of5IndustrialOptionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onShow(DialogInterface dialog) {
    	
    	this.dialog.minPicker.refreshText();
    	this.dialog.maxPicker.refreshText();
    	
		LogUtils.logger.log(Straight2of5IndustrialOptionDialog.TAG, 3, "INFO. showDialog().onShow()" );
		
    }
}
