/*
 * Runs when the Code11OptionDialog appears and brings its views in line with the state show() set
 * up: picker and number texts, length row visibility for the current type, and the transmit
 * checkbox from the stored flag.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;
import android.view.View;

import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

final class Code11ShowListener implements DialogInterface.OnShowListener {

    private Code11OptionDialog owner;

    Code11ShowListener(Code11OptionDialog owner) {
        this.owner = owner;
    }

    public final void onShow(DialogInterface dialog) {

        // Refreshes each input's view from the value seeded in show().
        owner.lengthTypeField.refreshText();
        owner.length1Field.refreshText();
        owner.length2Field.refreshText();

        // Same mapping as Code11ConfirmListener: AnyLength hides both rows, OneLength hides the
        // second, and TwoLength and Range show both.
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

        owner.checkDigitField.refreshText();

        // Set from the stored flag, not read from the box, so it opens showing the last confirmed
        // value.
        owner.transmitCheckBox.setChecked(owner.transmitCheckDigit);

        LogUtils.info(Code11OptionDialog.tag, 3, "INFO. showDialog().onShow()");
    }
}
