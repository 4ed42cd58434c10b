/*
 * Runs after the user picks a length type from the Code 128 dialog's list picker, which the
 * dialog's onClick wires up, and shows or hides the two length rows to match. It repeats the
 * visibility switch in Code128ShowListener, so the two must change together.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.view.View;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;

final class Code128LengthListener implements SelectCallback {
    private Code128OptionDialog dialog;

    Code128LengthListener(Code128OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSelect(OptionDialogBase base) {

        /* Visible lengths. */
        switch ((LengthType) this.dialog.lengthTypeOption.getSelected()) {
            case AnyLength:
                this.dialog.lengthLayout1.setVisibility(View.GONE);
                this.dialog.lengthLayout2.setVisibility(View.GONE);
                break;
            case OneLength:
                this.dialog.lengthLayout1.setVisibility(View.VISIBLE);
                this.dialog.lengthLayout2.setVisibility(View.GONE);
                break;
            // TwoLength and Range both need two numbers, so they fall through to show both rows; a
            // LengthType value not listed here leaves visibility unchanged.
            case TwoLength:
            case Range:
                this.dialog.lengthLayout1.setVisibility(View.VISIBLE);
                this.dialog.lengthLayout2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
