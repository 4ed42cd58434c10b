/*
 * Runs after a length type is picked in the Code11OptionDialog type picker and sets the two length
 * rows' visibility to match, so only the inputs that type uses are shown. It reads the owner's
 * picker and ignores the source argument.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.view.View;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;

final class Code11ConfirmListener implements SelectCallback {

    private Code11OptionDialog owner;

    Code11ConfirmListener(Code11OptionDialog owner) {
        this.owner = owner;
    }

    public final void onSelect(OptionDialogBase source) {

        // AnyLength hides both rows, OneLength shows only the first, and TwoLength and Range show
        // both. The selection must be a non-null LengthType, since a switch on null throws
        // NullPointerException.
        switch ((LengthType)owner.lengthTypeField.getSelected()) {
            case AnyLength:
                owner.layoutLength1.setVisibility(View.GONE);
                owner.layoutLength2.setVisibility(View.GONE);
                break;
            case OneLength:
                owner.layoutLength1.setVisibility(View.VISIBLE);
                owner.layoutLength2.setVisibility(View.GONE);
                break;
            case TwoLength:
                owner.layoutLength1.setVisibility(View.VISIBLE);
                owner.layoutLength2.setVisibility(View.VISIBLE);
                break;
            case Range:
                owner.layoutLength1.setVisibility(View.VISIBLE);
                owner.layoutLength2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
