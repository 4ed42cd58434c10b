/*
 * Runs on OK in the Codablock F options dialog. It copies the two number editors' values into the
 * owner's minValue and maxValue, then passes the owner to the select callback, if one was given,
 * to read them.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;

/**
 * OK button listener: stores the edited values and notifies the callback.
 */

final class CodablockFOkListener implements DialogInterface.OnClickListener {

    private CodablockFOptionsDialog owner;
    private SelectCallback callback;

    CodablockFOkListener(CodablockFOptionsDialog owner, SelectCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.minValue = owner.minEditor.getValue();
        owner.maxValue = owner.maxEditor.getValue();

        if (callback != null) {
            callback.onSelect(owner);
        }
    }
}
