/*
 * Runs after the user picks a length type in the D2of5 dialog's list picker. It shows or hides the
 * two length input rows at once, before OK is pressed, to match the new choice.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.view.View;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;

final class D2of5LengthTypeCallback implements SelectCallback {

    private D2of5OptionDialog dialog;

    D2of5LengthTypeCallback(D2of5OptionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Reads the choice from the dialog's own picker, not from selectDialog. lengthLayout1 and
     * lengthLayout2 are already set here, because this callback is only created by the dialog's
     * onClick, after show() has built the layout.
     */
    @Override
    public final void onSelect(OptionDialogBase selectDialog) {

        // Show only the length inputs the selected type uses
        switch ((LengthType)dialog.lengthTypeController.getSelected()) {
            case AnyLength:
                dialog.lengthLayout1.setVisibility(View.GONE);
                dialog.lengthLayout2.setVisibility(View.GONE);
                break;
            case OneLength:
                dialog.lengthLayout1.setVisibility(View.VISIBLE);
                dialog.lengthLayout2.setVisibility(View.GONE);
                break;
            case TwoLength:
                dialog.lengthLayout1.setVisibility(View.VISIBLE);
                dialog.lengthLayout2.setVisibility(View.VISIBLE);
                break;
            // Range shows both rows, as TwoLength does, because the OK listener reads both inputs
            // for either type.
            case Range:
                dialog.lengthLayout1.setVisibility(View.VISIBLE);
                dialog.lengthLayout2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
