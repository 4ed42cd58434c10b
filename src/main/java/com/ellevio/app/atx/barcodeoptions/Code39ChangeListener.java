/*
 * Passed to the Code39 length-type picker; after each pick it re-runs updateLengthLayout, so the
 * visible length rows follow the newly chosen type.
 */
package com.ellevio.app.atx.barcodeoptions;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;

final class Code39ChangeListener implements SelectCallback {
    private Code39OptionDialog owner;

    Code39ChangeListener(Code39OptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelect(OptionDialogBase base) {
        Code39OptionDialog.updateLengthLayout(this.owner);
    }
}
