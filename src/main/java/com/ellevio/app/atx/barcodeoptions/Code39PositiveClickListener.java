/*
 * Handles the OK button of the Code39 dialog. It copies the picker and checkbox state back into
 * the owner's saved fields, then passes the owner to the select callback so the caller can read
 * the new options.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.Logger;

final class Code39PositiveClickListener implements DialogInterface.OnClickListener {
    private Code39OptionDialog owner;
    private SelectCallback callback;

    Code39PositiveClickListener(Code39OptionDialog owner, SelectCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The type is stored straight from the picker instead of being derived as in setLength.
        // Unused length slots are then zeroed: AnyLength stores (0, 0), OneLength stores (length1,
        // 0), and TwoLength or Range keep both inputs.
        this.owner.length.setLengthType((LengthType) this.owner.lengthTypeSelector.getSelected());
        if (this.owner.lengthTypeSelector.getSelected() == LengthType.AnyLength) {
            this.owner.length.setLengths(0, 0);
        } else if (this.owner.lengthTypeSelector.getSelected() == LengthType.OneLength) {
            this.owner.length.setLengths(this.owner.length1Selector.getValue(), 0);
        } else {
            this.owner.length.setLengths(this.owner.length1Selector.getValue(), this.owner.length2Selector.getValue());
        }
        this.owner.prefix = this.owner.prefixCheckBox.isChecked();
        this.owner.checkDigit = this.owner.checkDigitCheckBox.isChecked();
        this.owner.transmitCheckDigit = this.owner.transmitCheckDigitCheckBox.isChecked();
        this.owner.fullAscii = this.owner.fullAsciiCheckBox.isChecked();
        // The callback is optional; when it is null the values are still saved, but no one is
        // told.
        if (this.callback != null) {
            this.callback.onSelect(this.owner);
        }
        Logger.log(Code39OptionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
