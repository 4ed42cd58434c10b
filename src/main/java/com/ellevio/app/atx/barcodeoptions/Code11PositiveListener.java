/*
 * OK-button handler for the Code11OptionDialog: it copies the length type, lengths, check digit
 * mode and transmit flag from the inputs into the dialog's fields, then hands the dialog to the
 * confirm callback.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CheckDigitMode;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

final class Code11PositiveListener implements DialogInterface.OnClickListener {

    private Code11OptionDialog owner;
    private SelectCallback confirmCallback;

    Code11PositiveListener(Code11OptionDialog owner, SelectCallback confirmCallback) {
        this.owner = owner;
        this.confirmCallback = confirmCallback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The type is kept as picked, not re-derived from the lengths as setLengthRange does, so a
        // Range of 20 and 8 stays Range.
        owner.lengthRange.setLengthType((LengthType)owner.lengthTypeField.getSelected());

        // Lengths the type does not use are stored as 0: AnyLength gives (0,0) and OneLength gives
        // (first,0); TwoLength and Range store both inputs as entered.
        if (owner.lengthTypeField.getSelected() == LengthType.AnyLength) {
            owner.lengthRange.setLengths(0, 0);
        } else if (owner.lengthTypeField.getSelected() == LengthType.OneLength) {
            owner.lengthRange.setLengths(owner.length1Field.getValue(), 0);
        } else {
            owner.lengthRange.setLengths(owner.length1Field.getValue(), owner.length2Field.getValue());
        }

        owner.checkDigitMode = (CheckDigitMode)owner.checkDigitField.getSelected();
        owner.transmitCheckDigit = owner.transmitCheckBox.isChecked();

        // All fields are set before the callback, so it reads the new values through the getters.
        if (confirmCallback != null) {
            confirmCallback.onSelect(owner);
        }

        LogUtils.info(Code11OptionDialog.tag, 3, "INFO. showDialog().$PositiveButton.onClick()");

    }
}
