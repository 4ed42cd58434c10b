/*
 * Runs on OK in the UpcEOptionsDialog. It copies all seven checkbox states into the owner's
 * matching flags, then hands the owner to the select callback, if one was given. Until OK,
 * toggling a box changes only the view, so Cancel leaves the flags as they were.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

/**
 * OK button listener: stores the checkbox states and notifies the callback.
 */

final class UpcEOkListener implements DialogInterface.OnClickListener {

    private UpcEOptionsDialog owner;
    private SelectCallback callback;

    UpcEOkListener(UpcEOptionsDialog owner, SelectCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each box maps to one flag, matching the pairing UpcEShowListener uses to load them.
        owner.expandChecked = owner.expandBox.isChecked();
        owner.addendaRequiredChecked = owner.addendaRequiredBox.isChecked();
        owner.addendaSeparatorChecked = owner.addendaSeparatorBox.isChecked();
        owner.checkDigitChecked = owner.checkDigitBox.isChecked();
        owner.leadingZeroChecked = owner.leadingZeroBox.isChecked();
        owner.addenda2DigitChecked = owner.addenda2DigitBox.isChecked();
        owner.addenda5DigitChecked = owner.addenda5DigitBox.isChecked();

        if (callback != null) {
            callback.onSelect(owner);
        }
    }
}
