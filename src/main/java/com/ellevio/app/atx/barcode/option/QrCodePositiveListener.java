/*
 * Commits the QR code dialog on OK. min, max, append and encoding are copied from the widgets into
 * the dialog's fields, and then the select callback, when set, receives the option dialog itself.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CharacterSetMode;

final class QrCodePositiveListener implements DialogInterface.OnClickListener {
    
    private QrCodeOptionDialog dialog;
    private SelectCallback callback;
    
    QrCodePositiveListener(QrCodeOptionDialog dialog, SelectCallback callback) {
        this.dialog   = dialog;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(DialogInterface d, int w) {
    	
        this.dialog.minValue = this.dialog.minPicker.getValue();
        this.dialog.maxValue = this.dialog.maxPicker.getValue();        
        this.dialog.append = this.dialog.appendBox.isChecked();
        // The cast holds because pagePicker was built from CharacterSetMode.copyValues() in show.
        this.dialog.encodingMode = (CharacterSetMode)this.dialog.pagePicker.getSelected();

        if (this.callback != null) {
        	this.callback.onSelect(dialog);
        }
        
    }
}
