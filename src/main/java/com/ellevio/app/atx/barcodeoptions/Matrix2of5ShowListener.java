/*
 * Prepares the Matrix 2 of 5 dialog once it is on screen. It refreshes the picker and number
 * texts, hides the length rows the selected type does not use, and sets both checkboxes from the
 * stored flags.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;
import android.view.View;

import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

final class Matrix2of5ShowListener implements DialogInterface.OnShowListener {

    private Matrix2of5OptionDialog dialog;

    Matrix2of5ShowListener(Matrix2of5OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dlg) {

        // Runs only after show() has created and seeded these controllers, so none of them is null
        // here.
        dialog.lengthTypeController.refreshText();
        dialog.length1Controller.refreshText();
        dialog.length2Controller.refreshText();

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
            // Range needs both rows, as TwoLength does. Matrix2of5LengthTypeCallback repeats this
            // mapping, so the two must change together.
            case Range:
                dialog.lengthLayout1.setVisibility(View.VISIBLE);
                dialog.lengthLayout2.setVisibility(View.VISIBLE);
                break;
        }

        // The boxes are set from the fields on every display, so an earlier Cancel shows the old
        // flags again.
        dialog.checkDigitBox.setChecked(dialog.checkDigit);
        dialog.transmitCheckDigitBox.setChecked(dialog.transmitCheckDigit);

        LogUtils.logger.log(Matrix2of5OptionDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
