/*
 * Passed as a select callback for a CheckDigitOptionsDialog; each selection re-runs
 * updateLengthLayout on its owner, so the visible length rows follow the new choice.
 */
package com.ellevio.app.atx.barcodeoptions;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;

final class ParamResultListener implements SelectCallback {
    private CheckDigitOptionsDialog owner;

    ParamResultListener(CheckDigitOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelect(OptionDialogBase base) {
        CheckDigitOptionsDialog.updateLengthLayout(this.owner);
    }
}
