/*
 * Fills the barcode length dialog once it appears on screen. It refreshes the text of every picker
 * and number input from the values show() seeded, sets the length row visibility for the current
 * type, and re-applies the stored transmit flag to its checkbox.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;
import android.view.View;

import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.Logger;

final class BarcodeLengthShowListener implements DialogInterface.OnShowListener {

    private BarcodeLengthDialog owner;

    BarcodeLengthShowListener(BarcodeLengthDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // LENGTH
        owner.lengthTypeField.refreshText();

        owner.length1Field.refreshText();
        owner.length2Field.refreshText();

        // Same mapping as BarcodeLengthRefreshListener, so the first view matches later changes;
        // for example, a stored OneLength opens with only the first length row visible. Both
        // switches need the same edits.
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

        owner.msiCheckDigitField.refreshText();

        owner.msiCheckDigitAlgorithmField.refreshText();

        owner.transmitMsiCheckDigit.setChecked(owner.transmitCheckDigit);

        Logger.log(BarcodeLengthDialog.TAG, 3,
                "INFO. showDialog().onShow()");
    }
}
