/*
 * Handles OK in BarcodeOptionDialog3 by copying its three spinner selections into the owner's
 * fields and then calling a DismissCallback, not a ConfirmCallback. Callers therefore learn of a
 * confirmed OK through onDismiss, and a null callback still commits the values.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.barcode.option.AccessLevel;
import com.ellevio.lib.barcode.option.ConfidenceLevel;
import com.ellevio.lib.barcode.option.PolarityChoice;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class PositiveClickListener2 implements DialogInterface.OnClickListener {
    private BarcodeOptionDialog3 owner;
    private DismissCallback callback;

    PositiveClickListener2(
            BarcodeOptionDialog3 owner,
            DismissCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Pairs as written: redundancyLevelSpinner feeds accessLevel, securityLevelSpinner feeds
        // confidenceLevel, and inverse1dSpinner feeds polarityChoice. Each cast throws
        // ClassCastException if the selection has another type.
        this.owner.accessLevel = (AccessLevel)this.owner.redundancyLevelSpinner.getSelected();
        this.owner.confidenceLevel = (ConfidenceLevel)this.owner.securityLevelSpinner.getSelected();
        this.owner.polarityChoice = (PolarityChoice)this.owner.inverse1dSpinner.getSelected();

        // Runs only after all three fields are written, so the callback sees the committed
        // selections.
        if (this.callback != null) {
            this.callback.onDismiss();
        }

        Logger.log(BarcodeOptionDialog3.TAG, 3,
            "INFO. showDialog().$PositiveButton.onClick()");
    }
}
