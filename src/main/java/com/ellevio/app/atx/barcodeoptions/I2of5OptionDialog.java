/*
 * Edits I2of5 reader options in an AlertDialog titled by the caller: a length rule, a check-digit
 * scheme, check-digit transmission and a convert-to-Ean13 flag. The setters keep these values in
 * fields. show() inflates the layout, builds pickers from those fields and wires helper listener
 * objects. After the dialog appears, the show listener copies the fields into the views and sets
 * the length rows, and the length-type listener updates the rows on each pick. Only the OK
 * listener writes the views back into the fields and calls the select callback; Cancel and back
 * only call the dismiss callback.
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
import com.ellevio.lib.barcode.option.CheckDigitScheme;
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.Logger;

public class I2of5OptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Log tag, package-private so the helper listener classes can log under the same tag.
     */
    static final String TAG = "cd";
    /**
     * Rows that hold the two length inputs; updateLengthLayout toggles them, and package access
     * lets the listeners reach them.
     */
    LinearLayout layoutLength1;
    LinearLayout layoutLength2;
    private TextView lengthTypeView;
    private TextView length1View;
    private TextView length2View;
    private TextView checkDigitVerificationView;
    CheckBox transmitCheckDigitCheckBox;
    CheckBox convertToEan13CheckBox;
    /**
     * The pickers are created anew on every show() and read back by the OK listener; they are null
     * before the first show().
     */
    ListPicker lengthTypeSelector;
    NumberInputDialog length1Selector;
    NumberInputDialog length2Selector;
    /**
     * Picker over the CheckDigitScheme values; the OK listener casts its selection back to
     * CheckDigitScheme.
     */
    ListPicker checkDigitVerificationSelector;
    /**
     * Starts with first length 14 and second length 0 without going through setLength, so the
     * initial type comes from LengthRange itself.
     */
    LengthRange length = new LengthRange(14, 0);
    /**
     * Saved values. Only the setters and the OK listener change them, and the show listener pushes
     * them into the views.
     */
    CheckDigitScheme checkDigitType = CheckDigitScheme.Disable;
    boolean transmitCheckDigit = false;
    boolean convertToEan13 = false;
    /**
     * Set by show() and used later by onClick() to open the sub-dialogs; it is null until show()
     * runs.
     */
    private Context context = null;

    public final LengthRange getLength() {
        return this.length;
    }

    // Copies the lengths and derives the length type from them.
    public final void setLength(LengthRange length) {
        this.length.setLengths(length.getFirstLength(), length.getSecondLength());
        // Both lengths zero means no limit: (0, 0) gives AnyLength, and both rows are then hidden.
        if (this.length.getFirstLength() == 0 && this.length.getSecondLength() == 0) {
            this.length.setLengthType(LengthType.AnyLength);
        } else if (this.length.getFirstLength() == 0 || this.length.getSecondLength() != 0) {
            // Reached when the first length is 0 or the second is not 0. A larger first length
            // picks TwoLength, otherwise Range: (14, 6) gives TwoLength, (6, 14) gives Range, and
            // (0, 8) gives Range.
            if (this.length.getFirstLength() > this.length.getSecondLength()) {
                this.length.setLengthType(LengthType.TwoLength);
            } else {
                this.length.setLengthType(LengthType.Range);
            }
        } else {
            // Only a nonzero first length with a zero second length gets here: the default (14, 0)
            // maps to OneLength.
            this.length.setLengthType(LengthType.OneLength);
        }
    }

    public final CheckDigitScheme getCheckDigitType() {
        return this.checkDigitType;
    }

    public final void setCheckDigitType(CheckDigitScheme checkDigitType) {
        this.checkDigitType = checkDigitType;
    }

    public final boolean isTransmitCheckDigit() {
        return this.transmitCheckDigit;
    }

    public final void setTransmitCheckDigit(boolean transmitCheckDigit) {
        this.transmitCheckDigit = transmitCheckDigit;
    }

    public final boolean isConvertToEan13() {
        return this.convertToEan13;
    }

    public final void setConvertToEan13(boolean convertToEan13) {
        this.convertToEan13 = convertToEan13;
    }

    @Override
    public final void show(Context context, String title, SelectCallback callback, DismissCallback2 dismiss) {
        // Kept for onClick(), which opens the sub-dialogs after show() has returned.
        this.context = context;
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_1d_i2of5, null);
        this.layoutLength1 = layout.findViewById(R.id.linear_length1);
        this.layoutLength2 = layout.findViewById(R.id.linear_length2);
        this.lengthTypeView = layout.findViewById(R.id.length_type);
        this.lengthTypeView.setOnClickListener(this);
        this.length1View = layout.findViewById(R.id.length1);
        this.length1View.setOnClickListener(this);
        this.length2View = layout.findViewById(R.id.length2);
        this.length2View.setOnClickListener(this);
        this.checkDigitVerificationView = layout.findViewById(R.id.i2of5_check_digit_verification);
        this.checkDigitVerificationView.setOnClickListener(this);
        this.transmitCheckDigitCheckBox = layout.findViewById(R.id.transmit_i2of5_check_digit);
        this.transmitCheckDigitCheckBox.setOnCheckedChangeListener(this);
        this.convertToEan13CheckBox = layout.findViewById(R.id.convert_i2of5_to_ean13);
        this.convertToEan13CheckBox.setOnCheckedChangeListener(this);
        // Each picker starts from the saved fields, so choices from an earlier cancelled session
        // are discarded.
        this.lengthTypeSelector = new ListPicker(this.lengthTypeView, LengthType.copyValues());
        this.lengthTypeSelector.setSelected(this.length.getLengthType());
        this.length1Selector = new NumberInputDialog(this.length1View);
        this.length1Selector.setValue(this.length.getFirstLength());
        this.length2Selector = new NumberInputDialog(this.length2View);
        this.length2Selector.setValue(this.length.getSecondLength());
        this.checkDigitVerificationSelector = new ListPicker(this.checkDigitVerificationView, CheckDigitScheme.copyValues());
        this.checkDigitVerificationSelector.setSelected(this.checkDigitType);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The caller's title is used here, so the same dialog can be shown under different
        // headings.
        builder.setTitle(title);
        builder.setView(layout);
        builder.setPositiveButton(R.string.action_ok, new I2of5PositiveClickListener(this, callback));
        builder.setNegativeButton(R.string.action_cancel, new I2of5NegativeClickListener(this, dismiss));
        builder.setCancelable(true);
        builder.setOnCancelListener(new I2of5CancelListener(this, dismiss));
        AlertDialog dialog = builder.create();
        // The show listener fills the views and sets row visibility once the dialog is displayed.
        dialog.setOnShowListener(new I2of5ShowListener(this));
        dialog.show();
        Logger.log(TAG, 3, "INFO. showDialog()");
    }

    @Override
    public void onClick(View v) {
        // A click on the check-digit, length1, length2 or length-type view opens its sub-dialog;
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.i2of5_check_digit_verification:
                this.checkDigitVerificationSelector.show(this.context, R.string.i2of5_check_digit_verification);
                return;
            case R.id.length1:
                this.length1Selector.show(this.context, R.string.length1);
                return;
            case R.id.length2:
                this.length2Selector.show(this.context, R.string.length2);
                return;
            case R.id.length_type:
                this.lengthTypeSelector.show(this.context, R.string.length_type, new I2of5ChangeListener(this));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        }
    }

    // Shows only the length fields that the selected length type needs.
    static void updateLengthLayout(I2of5OptionDialog owner) {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. Example: AnyLength removes both rows,
        // OneLength keeps only row 1, and TwoLength or Range show both.
        switch ((LengthType) owner.lengthTypeSelector.getSelected()) {
            case AnyLength:
                owner.layoutLength1.setVisibility(8);
                owner.layoutLength2.setVisibility(8);
                return;
            case OneLength:
                owner.layoutLength1.setVisibility(0);
                owner.layoutLength2.setVisibility(8);
                return;
            case TwoLength:
            case Range:
                owner.layoutLength1.setVisibility(0);
                owner.layoutLength2.setVisibility(0);
                return;
            default:
                return;
        }
    }
}
