/*
 * Commits the postal code dialog's edits on OK. The values of all four pickers and the checkbox
 * state are copied into the dialog's fields, and then the select callback, if there is one, is
 * called.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

final class PostalCodePositiveListener implements DialogInterface.OnClickListener {
    
    private PostalCodeOptionDialog dialog;
    private SelectCallback callback;
    
    PostalCodePositiveListener(PostalCodeOptionDialog dialog, SelectCallback callback) {
        this.dialog   = dialog;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(DialogInterface d, int w) {
    	
        this.dialog.chinaPostMin = this.dialog.chinaPostMinPicker.getValue();
        this.dialog.chinaPostMax = this.dialog.chinaPostMaxPicker.getValue();
        
        this.dialog.koreaPostMin = this.dialog.koreaPostMinPicker.getValue();
        this.dialog.koreaPostMax = this.dialog.koreaPostMaxPicker.getValue();
        
        this.dialog.checkDigit = this.dialog.checkDigitBox.isChecked();

        // Here dialog resolves to the field, not to the parameter d, so the callback receives the
        // option dialog with its fields already updated.
        if (this.callback != null) {
        	this.callback.onSelect(dialog);
        }
        
    }
}
