/*
 * Fills the Aztec option dialog's widgets when its window appears. The min, max and code page
 * pickers are asked to refresh their text, and appendBox is set from the dialog's stored append
 * flag before logging.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class AztecShowListener implements DialogInterface.OnShowListener {
    
    private AztecOptionDialog dialog;
    
    AztecShowListener(AztecOptionDialog dialog) {
    	this.dialog = dialog;
    }
    
    @Override
    public final void onShow(DialogInterface dialog) {
    	
    	this.dialog.minPicker.refreshText();
    	this.dialog.maxPicker.refreshText();
    	
    	this.dialog.codePagePicker.refreshText();
    	
        this.dialog.appendBox.setChecked(this.dialog.append);
        
		LogUtils.logger.log(AztecOptionDialog.logTag, 3, "INFO. showDialog().onShow()" );
		
    }
}
