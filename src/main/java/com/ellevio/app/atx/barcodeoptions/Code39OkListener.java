/*
 * Handles the OK button, which is the only path that commits what the user entered. It copies the
 * length type and lengths, then each checkbox state, into the owner's stored fields. Only after
 * that does it call the optional select callback.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.Logger;

final class Code39OkListener implements DialogInterface.OnClickListener {
    private Code39OptionDialog2 owner;
    private SelectCallback okCallback;

    Code39OkListener(Code39OptionDialog2 owner, SelectCallback okCallback) {
        this.owner = owner;
        this.okCallback = okCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The type is taken as the user chose it in the selector, not worked out from the numbers
        // the way setLengthRange does it.
        owner.lengthRange.setLengthType((LengthType) owner.lengthTypeSelector.getSelected());
        // A zero marks a length that is not used. AnyLength stores (0, 0) and OneLength stores
        // (first, 0), so picking OneLength with 12 stores (12, 0). TwoLength and Range both take
        // the last branch and store both picker values.
        if (owner.lengthTypeSelector.getSelected() == LengthType.AnyLength)
            owner.lengthRange.setLengths(0, 0);
        else if (owner.lengthTypeSelector.getSelected() == LengthType.OneLength)
            owner.lengthRange.setLengths(owner.length1Picker.getValue(), 0);
        else
            owner.lengthRange.setLengths(owner.length1Picker.getValue(), owner.length2Picker.getValue());
        owner.prefixEnabled = owner.prefixCheckBox.isChecked();
        owner.checkDigitEnabled = owner.checkDigitCheckBox.isChecked();
        owner.transmitCheckDigitEnabled = owner.transmitCheckDigitCheckBox.isChecked();
        owner.fullAsciiEnabled = owner.fullAsciiCheckBox.isChecked();
        owner.bufferingEnabled = owner.bufferingCheckBox.isChecked();
        owner.reducedQuietZoneEnabled = owner.reducedQuietZoneCheckBox.isChecked();
        // This runs after every field is written, so the callback sees the new values through the
        // getters.
        if (okCallback != null)
            okCallback.onSelect(owner);
        Logger.log(Code39OptionDialog2.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
