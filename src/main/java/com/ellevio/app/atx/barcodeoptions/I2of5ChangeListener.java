/*
 * Given to the I2of5 length-type picker; after each pick it re-runs updateLengthLayout, so the
 * visible length rows follow the chosen type.
 */
package com.ellevio.app.atx.barcodeoptions;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;

final class I2of5ChangeListener implements SelectCallback {
    private I2of5OptionDialog owner;

    I2of5ChangeListener(I2of5OptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelect(OptionDialogBase base) {
        I2of5OptionDialog.updateLengthLayout(this.owner);
    }
}
