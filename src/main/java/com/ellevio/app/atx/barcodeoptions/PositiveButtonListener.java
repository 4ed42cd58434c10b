/*
 * OK-button handler for the CodabarOptionDialog: it copies the length rule, both checkbox flags
 * and the case mode from the inputs into the dialog's fields, then passes the dialog to the
 * confirm callback and logs.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CaseMode;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

final class PositiveButtonListener implements DialogInterface.OnClickListener {

    private CodabarOptionDialog owner;
    private SelectCallback confirmCallback;

    PositiveButtonListener(CodabarOptionDialog owner, SelectCallback confirmCallback) {
        this.owner = owner;
        this.confirmCallback = confirmCallback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Stored as picked, not derived as setLengthRange does, so a Range of 20 and 8 stays
        // Range.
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

        owner.clsiEditing = owner.clsiCheckBox.isChecked();
        owner.notisEditing = owner.notisCheckBox.isChecked();
        owner.caseMode = (CaseMode)owner.caseField.getSelected();

        // The fields are all written first, so the callback sees the new values through the
        // getters.
        if (confirmCallback != null) {
            confirmCallback.onSelect(owner);
        }

        LogUtils.info(CodabarOptionDialog.tag, 3, "INFO. showDialog().$PositiveButton.onClick()");

    }
}
