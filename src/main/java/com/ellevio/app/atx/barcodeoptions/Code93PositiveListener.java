/*
 * OK-button handler for the Code93OptionDialog: it stores the picked length type and lengths into
 * the dialog's lengthRange, then passes the dialog to the confirm callback and logs.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

final class Code93PositiveListener implements DialogInterface.OnClickListener {

    private Code93OptionDialog owner;
    private SelectCallback confirmCallback;

    Code93PositiveListener(Code93OptionDialog owner, SelectCallback confirmCallback) {
        this.owner = owner;
        this.confirmCallback = confirmCallback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Stored as picked rather than derived as setLengthRange does, so a Range of 20 and 8 is
        // kept as Range.
        owner.lengthRange.setLengthType((LengthType)owner.lengthTypeField.getSelected());

        // Unused lengths become 0: AnyLength gives (0,0) and OneLength gives (first,0); TwoLength
        // and Range keep both inputs.
        if (owner.lengthTypeField.getSelected() == LengthType.AnyLength) {
            owner.lengthRange.setLengths(0, 0);
        } else if (owner.lengthTypeField.getSelected() == LengthType.OneLength) {
            owner.lengthRange.setLengths(owner.length1Field.getValue(), 0);
        } else {
            owner.lengthRange.setLengths(owner.length1Field.getValue(), owner.length2Field.getValue());
        }

        if (confirmCallback != null) {
            confirmCallback.onSelect(owner);
        }

        LogUtils.info(Code93OptionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");

    }
}
