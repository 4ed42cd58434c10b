/*
 * Keeps the length input rows in step with the length type picker. BarcodeLengthDialog passes it
 * as that picker's select callback, and each selection hides or reveals the two rows of the owning
 * dialog.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.view.View;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;

final class BarcodeLengthRefreshListener implements SelectCallback {

    private BarcodeLengthDialog owner;

    BarcodeLengthRefreshListener(BarcodeLengthDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(OptionDialogBase dialog) {

        // LENGTH
        switch ((LengthType) owner.lengthTypeField.getSelected()) {
            case AnyLength:
                owner.lengthLayout1.setVisibility(View.GONE);
                owner.lengthLayout2.setVisibility(View.GONE);
                break;
            case OneLength:
                owner.lengthLayout1.setVisibility(View.VISIBLE);
                owner.lengthLayout2.setVisibility(View.GONE);
                break;
            case TwoLength:
                owner.lengthLayout1.setVisibility(View.VISIBLE);
                owner.lengthLayout2.setVisibility(View.VISIBLE);
                break;
            case Range:
                owner.lengthLayout1.setVisibility(View.VISIBLE);
                owner.lengthLayout2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
