/*
 * Runs when the postal code dialog's window appears. It asks the four number pickers to refresh
 * their text, sets checkDigitBox from the stored checkDigit flag, and logs.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class PostalCodeShowListener implements DialogInterface.OnShowListener {
    
    private PostalCodeOptionDialog dialog;
    
    PostalCodeShowListener(PostalCodeOptionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onShow(DialogInterface dialog) {
    	
    	this.dialog.chinaPostMinPicker.refreshText();
    	this.dialog.chinaPostMaxPicker.refreshText();
    	
    	this.dialog.koreaPostMinPicker.refreshText();
    	this.dialog.koreaPostMaxPicker.refreshText();
    	
        this.dialog.checkDigitBox.setChecked(this.dialog.checkDigit);
        
		LogUtils.logger.log(PostalCodeOptionDialog.TAG, 3, "INFO. showDialog().onShow()" );
		
    }
}
