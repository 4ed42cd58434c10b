/*
 * Holds barcode length and check digit options and lets the user edit them in an AlertDialog,
 * keeping the last committed values in its own fields. show() inflates the layout and wraps each
 * clickable text view in a ListPicker or NumberInputDialog seeded from the stored values. The show
 * listener fills the text and length row visibility, and the refresh listener reacts to a new
 * length type. The OK listener copies the pickers back into the fields before calling the select
 * callback. Cancel and the negative button only run the dismiss callback, so the stored values
 * stay as they were.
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
import com.ellevio.lib.barcode.option.CheckDigitCount;
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.barcode.option.ModCheckScheme;
import com.ellevio.lib.reader2.Logger;

public class BarcodeLengthDialog extends OptionDialogBase implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag shared by every BarcodeLength listener through BarcodeLengthDialog.TAG.
     */
    static final String TAG = "bd";

    /**
     * Rows holding the first and second length inputs; package-visible so the show and refresh
     * listeners can hide or reveal them by length type.
     */
    LinearLayout lengthLayout1;
    LinearLayout lengthLayout2;
    private TextView lengthTypeView;
    private TextView length1View;
    private TextView length2View;
    private TextView msiCheckDigitView;
    CheckBox transmitMsiCheckDigit;
    private TextView msiCheckDigitAlgorithmView;

    /**
     * Created anew in each show() call and read by the OK listener; null until show() has run.
     */
    ListPicker lengthTypeField;
    NumberInputDialog length1Field;
    NumberInputDialog length2Field;
    ListPicker msiCheckDigitField;
    ListPicker msiCheckDigitAlgorithmField;

    /**
     * Committed values: changed only by the setters or BarcodeLengthOkListener, never by editing a
     * picker alone.
     */
    LengthRange lengthRange;
    CheckDigitCount checkDigitType;
    boolean transmitCheckDigit;
    ModCheckScheme checkDigitAlgorithm;

    private Context context;

    /**
     * Defaults: lengths 4 to 55, one check digit using Mod10, check digit not transmitted.
     */
    public BarcodeLengthDialog() {
        lengthRange = new LengthRange(4, 55);
        checkDigitType = CheckDigitCount.OneCheckDigit;
        transmitCheckDigit = false;
        checkDigitAlgorithm = ModCheckScheme.Mod10;
        context = null;
    }

    public final LengthRange getLengthRange() {
        return lengthRange;
    }

    /**
     * Copies the two lengths into the existing LengthRange object rather than keeping the
     * argument, then derives the type from the numbers instead of taking value's type. Examples:
     * (0, 0) gives AnyLength, (12, 0) gives OneLength, and (20, 10) gives TwoLength because the
     * first is larger. Both (4, 55) and (0, 5) fall through to Range.
     */
    public final void setLengthRange(LengthRange value) {

        this.lengthRange.setLengths(value.getFirstLength(), value.getSecondLength());

        // Calculate LengthType.
        if (this.lengthRange.getFirstLength() == 0 && this.lengthRange.getSecondLength() == 0) {
            this.lengthRange.setLengthType(LengthType.AnyLength);
        } else if (this.lengthRange.getFirstLength() != 0 && this.lengthRange.getSecondLength() == 0) {
            this.lengthRange.setLengthType(LengthType.OneLength);
        } else if (this.lengthRange.getFirstLength() > this.lengthRange.getSecondLength()) {
            this.lengthRange.setLengthType(LengthType.TwoLength);
        } else {
            this.lengthRange.setLengthType(LengthType.Range);
        }
    }

    public final CheckDigitCount getCheckDigitType() {
        return checkDigitType;
    }

    public final void setCheckDigitType(CheckDigitCount value) {
        this.checkDigitType = value;
    }

    public final boolean isTransmitCheckDigit() {
        return transmitCheckDigit;
    }

    public final void setTransmitCheckDigit(boolean value) {
        this.transmitCheckDigit = value;
    }

    public final ModCheckScheme getCheckDigitAlgorithm() {
        return checkDigitAlgorithm;
    }

    public final void setCheckDigitAlgorithm(ModCheckScheme value) {
        this.checkDigitAlgorithm = value;
    }

    /**
     * Creates the views and pickers that every listener in the package reads, so it must run
     * before any of them fires. Each call builds fresh controls from the stored values, so edits
     * left in a cancelled dialog do not carry over.
     */
    @Override
    public final void show(Context context, String title, SelectCallback callbackSelect, DismissCallback2 callbackCancel) {

        this.context = context;

        LinearLayout contentView = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_msi, null);

        lengthLayout1 = contentView.findViewById(R.id.linear_length1);
        lengthLayout2 = contentView.findViewById(R.id.linear_length2);
        lengthTypeView = contentView.findViewById(R.id.length_type);
        lengthTypeView.setOnClickListener(this);
        length1View = contentView.findViewById(R.id.length1);
        length1View.setOnClickListener(this);
        length2View = contentView.findViewById(R.id.length2);
        length2View.setOnClickListener(this);
        msiCheckDigitView = contentView.findViewById(R.id.msi_check_digit);
        msiCheckDigitView.setOnClickListener(this);
        transmitMsiCheckDigit = contentView.findViewById(R.id.transmit_msi_check_digit);
        transmitMsiCheckDigit.setOnCheckedChangeListener(this);
        msiCheckDigitAlgorithmView = contentView.findViewById(R.id.msi_check_digit_algorithm);
        msiCheckDigitAlgorithmView.setOnClickListener(this);

        // Each ListPicker takes a copy of its enum values and starts on the stored choice; the
        // show listener calls refreshText() on it once the dialog appears.
        lengthTypeField = new ListPicker(lengthTypeView, LengthType.copyValues());
        lengthTypeField.setSelected(lengthRange.getLengthType());

        length1Field = new NumberInputDialog(length1View);
        length1Field.setValue(lengthRange.getFirstLength());

        length2Field = new NumberInputDialog(length2View);
        length2Field.setValue(lengthRange.getSecondLength());

        msiCheckDigitField = new ListPicker(msiCheckDigitView, CheckDigitCount.copyValues());
        msiCheckDigitField.setSelected(checkDigitType);

        msiCheckDigitAlgorithmField = new ListPicker(msiCheckDigitAlgorithmView, ModCheckScheme.copyValues());
        msiCheckDigitAlgorithmField.setSelected(checkDigitAlgorithm);

        transmitMsiCheckDigit.setChecked(transmitCheckDigit);

        // Create Dialog Instance.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setView(contentView);

        // The OK listener writes the picker values back into this object before calling
        // callbackSelect; the negative and cancel listeners share callbackCancel, which may be
        // null.
        builder.setPositiveButton(
                R.string.action_ok,
                new BarcodeLengthOkListener(this, callbackSelect)
        );

        builder.setNegativeButton(
                R.string.action_cancel,
                new BarcodeLengthNegativeListener(this, callbackCancel)
        );

        builder.setCancelable(true);
        builder.setOnCancelListener(new BarcodeLengthCancelListener(this, callbackCancel));

        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new BarcodeLengthShowListener(this));
        dialog.show();

        Logger.log(TAG, 3,
                "INFO. showDialog()");
    }

    @Override
    public void onClick(View view) {
        // Opens the matching sub-picker. Only the length type picker gets a callback, so changing
        // it immediately shows or hides the length rows.
        switch (view.getId()) {
            case R.id.length_type:
                lengthTypeField.show(context, R.string.length_type, new BarcodeLengthRefreshListener(this));
                break;
            case R.id.length1:
                length1Field.show(context, R.string.length1);
                break;
            case R.id.length2:
                length2Field.show(context, R.string.length2);
                break;
            case R.id.msi_check_digit:
                msiCheckDigitField.show(context, R.string.msi_check_digit);
                break;
            case R.id.msi_check_digit_algorithm:
                msiCheckDigitAlgorithmField.show(context, R.string.msi_check_digit_algorithm);
                break;
        }
    }

    /**
     * Checkbox changes are not copied into transmitCheckDigit here; BarcodeLengthOkListener reads
     * isChecked() when OK is pressed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

        }
    }
}
