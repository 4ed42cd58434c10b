/*
 * Handles OK in BarcodeOptionDialog2. It copies the checkbox state into biDirectionalRedundancy
 * and the picker's selection into linearSecurityLevel, then calls the ConfirmCallback when one is
 * set. A null callback still commits the values.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.barcode.option.ProtectionLevel;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private BarcodeOptionDialog2 owner;
    private ConfirmCallback callback;

    PositiveClickListener(
            BarcodeOptionDialog2 owner,
            ConfirmCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The values are committed before the callback, so onConfirm can read the new checkbox
        // state and level back from the owner.
        this.owner.biDirectionalRedundancy = (
            this.owner.biDirectionalCheckBox.isChecked());

        // The cast relies on the picker having been built from ProtectionLevel.copyValues() in
        // showDialog; a selection of any other type would throw ClassCastException.
        this.owner.linearSecurityLevel = (ProtectionLevel)this.owner.securityLevelPicker.getSelected();

        if (this.callback != null) {
            this.callback.onConfirm();
        }

        Logger.log(BarcodeOptionDialog2.TAG, 3,
            "INFO. showDialog().$PositiveButton.onClick()");
    }
}
