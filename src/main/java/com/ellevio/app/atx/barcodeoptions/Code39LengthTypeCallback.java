/*
 * Passed to the length-type picker so that, once a type is picked, the dialog shows or hides its
 * length rows to match straight away.
 */
package com.ellevio.app.atx.barcodeoptions;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;

final class Code39LengthTypeCallback implements SelectCallback {
    private Code39OptionDialog2 owner;

    Code39LengthTypeCallback(Code39OptionDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelect(OptionDialogBase dialog) {
        owner.updateLengthLayouts();
    }
}
