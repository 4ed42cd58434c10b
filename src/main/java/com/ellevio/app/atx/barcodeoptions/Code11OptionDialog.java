/*
 * Edits a set of barcode options: a length rule, a check digit mode and a transmit flag. The
 * fields hold confirmed values, and show() inflates the layout, seeds a picker or number input per
 * option from them and opens an AlertDialog. Code11ShowListener fills the views when the dialog
 * appears, and Code11ConfirmListener toggles the length rows on a type change.
 * Code11PositiveListener copies the inputs back before calling the confirm callback, while
 * cancelling only notifies the dismiss callback. show() must run before any click, as it sets
 * context and every view field.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CheckDigitMode;
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

public class Code11OptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Confirmed values, package-private so the listener classes can read and write them directly.
     */
    LengthRange lengthRange;
    CheckDigitMode checkDigitMode;
    boolean transmitCheckDigit;

    static final String tag = "r";
    private Context context;
    private TextView lengthTypeView;
    private TextView length1View;
    private TextView length2View;
    private TextView checkDigitView;

    /**
     * Rebuilt on each show() from the fields above, so edits in a cancelled dialog are not kept.
     */
    NumberInputDialog length1Field;
    NumberInputDialog length2Field;
    ListPicker lengthTypeField;

    ListPicker checkDigitField;
    CheckBox transmitCheckBox;

    LinearLayout layoutLength1;
    LinearLayout layoutLength2;

    /**
     * Defaults: lengths 4 and 55, check digit Disable, transmit off. context and all view fields
     * stay null until show().
     */
    public Code11OptionDialog() {
        lengthRange = new LengthRange(4, 55);
        checkDigitMode = CheckDigitMode.Disable;
        transmitCheckDigit = false;
    }

    public final LengthRange getLengthRange() {
        return lengthRange;
    }

    /**
     * Copies the lengths into the existing lengthRange, then derives the type: (0,0) gives
     * AnyLength, (12,0) OneLength, (20,8) TwoLength as 20 > 8, and (4,55) Range; (0,5) also lands
     * on Range because 0 is not greater than 5.
     */
    public final void setLengthRange(LengthRange value) {
        lengthRange.setLengths(value.getFirstLength(), value.getSecondLength());

        // The length type follows from which lengths are set and how they compare
        if (lengthRange.getFirstLength() == 0 && lengthRange.getSecondLength() == 0) {
            lengthRange.setLengthType(LengthType.AnyLength);
        } else if (lengthRange.getFirstLength() != 0 && lengthRange.getSecondLength() == 0) {
            lengthRange.setLengthType(LengthType.OneLength);
        } else {
            if (lengthRange.getFirstLength() > lengthRange.getSecondLength()) {
                lengthRange.setLengthType(LengthType.TwoLength);
            } else {
                lengthRange.setLengthType(LengthType.Range);
            }
        }
    }

    public final CheckDigitMode getCheckDigitMode() {
        return checkDigitMode;
    }

    public final void setCheckDigitMode(CheckDigitMode value) {
        checkDigitMode = value;
    }

    public final boolean isTransmitCheckDigit() {
        return transmitCheckDigit;
    }

    public final void setTransmitCheckDigit(boolean value) {
        transmitCheckDigit = value;
    }

    @Override
    public final void show(Context context, String title, SelectCallback confirmCallback, DismissCallback2 cancelCallback) {

        this.context = context;

        LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_code11, null);
        layoutLength1 = layout.findViewById(R.id.linear_length1);
        layoutLength2 = layout.findViewById(R.id.linear_length2);

        lengthTypeView = layout.findViewById(R.id.length_type);
        lengthTypeView.setOnClickListener(this);

        length1View = layout.findViewById(R.id.length1);
        length1View.setOnClickListener(this);
        length2View = layout.findViewById(R.id.length2);
        length2View.setOnClickListener(this);

        checkDigitView = layout.findViewById(R.id.code11_check_digit_verification);
        checkDigitView.setOnClickListener(this);

        transmitCheckBox = layout.findViewById(R.id.transmit_code11_check_digit);
        transmitCheckBox.setOnCheckedChangeListener(this);

        // Each picker starts from the stored value; Code11ShowListener refreshes the text and sets
        // the checkbox from transmitCheckDigit once the dialog is showing.
        lengthTypeField = new ListPicker(lengthTypeView, LengthType.copyValues());
        lengthTypeField.setSelected(lengthRange.getLengthType());

        length1Field = new NumberInputDialog(length1View);
        length1Field.setValue(lengthRange.getFirstLength());

        length2Field = new NumberInputDialog(length2View);
        length2Field.setValue(lengthRange.getSecondLength());

        checkDigitField = new ListPicker(checkDigitView, CheckDigitMode.copyValues());
        checkDigitField.setSelected(checkDigitMode);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setView(layout);
        // OK stores every input and then calls confirmCallback. The Cancel button and a back-key
        // cancel reach cancelCallback through separate listeners, and the negative button
        // dismisses without firing onCancel, so it is called once per close.
        builder.setPositiveButton(R.string.action_ok, new Code11PositiveListener(this, confirmCallback));
        builder.setNegativeButton(R.string.action_cancel, new Code11NegativeListener(this, cancelCallback));
        builder.setCancelable(true);
        builder.setOnCancelListener(new Code11CancelListener(this, cancelCallback));

        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new Code11ShowListener(this));
        dialog.show();

        LogUtils.info(tag, 3, "INFO. showDialog()");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.length_type:
                // Only the type picker has a follow-up, which updates the length rows as soon as a
                // type is chosen; the other inputs are read when OK is pressed.
                lengthTypeField.show(context, R.string.length_type, new Code11ConfirmListener(this));
                break;
            case R.id.length1:
                length1Field.show(context, R.string.length1);
                break;
            case R.id.length2:
                length2Field.show(context, R.string.length2);
                break;
            case R.id.code11_check_digit_verification:
                checkDigitField.show(context, R.string.code11_check_digit_verification);
                break;

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.transmit_code11_check_digit:
                break;

        }
    }
}
