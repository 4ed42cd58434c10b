/*
 * Copies the Code 128 dialog's picker, input and check box state back into its fields when OK is
 * pressed. It then hands the dialog to the select callback, so the caller can read the new values
 * through the getters. show() must have built every picker and check box before this runs.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.barcode.option.ToggleMode;
import com.ellevio.lib.reader2.LogUtils;

final class Code128PositiveListener implements DialogInterface.OnClickListener {
    private Code128OptionDialog dialog;
    private SelectCallback listener;

    Code128PositiveListener(Code128OptionDialog dialog, SelectCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        /* The lengths. */
        this.dialog.lengthRange.setLengthType((LengthType) this.dialog.lengthTypeOption.getSelected());
        // The length type is stored as picked, not derived from the lengths as setLengthRange
        // does. Unused lengths are zeroed: AnyLength stores (0, 0), and OneLength with a first
        // value of 20 stores (20, 0).
        if (this.dialog.lengthTypeOption.getSelected() == LengthType.AnyLength) {
            this.dialog.lengthRange.setLengths(0, 0);
        } else if (this.dialog.lengthTypeOption.getSelected() == LengthType.OneLength) {
            this.dialog.lengthRange.setLengths(this.dialog.length1Option.getValue(), 0);
        } else {
            // TwoLength and Range both keep the two entered values as given, with no check of
            // their order.
            this.dialog.lengthRange.setLengths(this.dialog.length1Option.getValue(), this.dialog.length2Option.getValue());
        }

        this.dialog.isbtMode = (ToggleMode) this.dialog.isbtConcatenationOption.getSelected();
        this.dialog.isbtTable = this.dialog.isbtTableCheck.isChecked();
        this.dialog.redundancy = this.dialog.isbtRedundancyOption.getValue();

        this.dialog.reducedQuietZone = this.dialog.reducedQuietZoneCheck.isChecked();
        this.dialog.ignoreFnc4 = this.dialog.ignoreFnc4Check.isChecked();

        // Every field is written before this call, so the callback reads the new state.
        if (listener != null) {
            listener.onSelect(this.dialog);
        }

        LogUtils.log(Code128OptionDialog.TAG, Log.DEBUG, "INFO. showDialog().$PositiveButton.onClick()");

    }
}
