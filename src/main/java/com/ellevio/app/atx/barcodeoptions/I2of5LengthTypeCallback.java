/*
 * Passed to the length-type picker so that, as soon as a type is picked, the dialog shows or hides
 * its length rows to match.
 */
package com.ellevio.app.atx.barcodeoptions;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;

final class I2of5LengthTypeCallback implements SelectCallback {
    private I2of5OptionDialog2 owner;

    I2of5LengthTypeCallback(I2of5OptionDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelect(OptionDialogBase dialog) {
        owner.updateLengthLayouts();
    }
}
