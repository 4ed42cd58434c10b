/*
 * Commits the Straight2of5Iata dialog on OK by copying both picker values into minValue and
 * maxValue. It then hands the option dialog itself, not the DialogInterface d, to the select
 * callback when one is set.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

final class Straight2of5IataPositiveListener implements DialogInterface.OnClickListener {
    
    private Straight2of5IataOptionDialog dialog;
    private SelectCallback callback;
    
    Straight2of5IataPositiveListener(Straight2of5IataOptionDialog dialog, SelectCallback callback) {
        this.dialog   = dialog;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(DialogInterface d, int w) {
    	
        this.dialog.minValue = this.dialog.minPicker.getValue();
        this.dialog.maxValue = this.dialog.maxPicker.getValue();


        if (this.callback != null) {
        	this.callback.onSelect(dialog);
        }
        
    }
}
