/*
 * Edits Code39 reader options in an AlertDialog: a prefix flag, a length rule, check-digit
 * verification, check-digit transmission and full-ASCII conversion. The setters and getters keep
 * these values in fields. show() inflates the layout, builds pickers seeded from those fields and
 * attaches helper listener objects. Once the dialog is visible, the show listener copies the
 * fields into the views. The length-type listener changes which length rows appear, and only the
 * OK listener copies the views back into the fields before calling the select callback. Cancel and
 * back only call the dismiss callback, so any edits are dropped.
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
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.Logger;

public class Code39OptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Log tag, kept package-private so the separate helper listener classes in this package can
     * log under it.
     */
    static final String TAG = "bw";
    /**
     * Rows that hold the first and second length inputs; updateLengthLayout hides or shows them.
     * Package access lets the show and change listeners reach them.
     */
    LinearLayout layoutLength1;
    LinearLayout layoutLength2;
    CheckBox prefixCheckBox;
    private TextView lengthTypeView;
    private TextView length1View;
    private TextView length2View;
    CheckBox checkDigitCheckBox;
    CheckBox transmitCheckDigitCheckBox;
    CheckBox fullAsciiCheckBox;
    ListPicker lengthTypeSelector;
    NumberInputDialog length1Selector;
    NumberInputDialog length2Selector;
    /**
     * Saved option values. Only the setters and the OK listener change them, and the show listener
     * pushes them into the views each time the dialog appears.
     */
    boolean prefix = false;
    /**
     * Starts at lengths 2 and 55 without going through setLength, so the initial length type comes
     * from LengthRange itself.
     */
    LengthRange length = new LengthRange(2, 55);
    boolean checkDigit = false;
    boolean transmitCheckDigit = false;
    boolean fullAscii = false;
    /**
     * Set by show() and used later by onClick() to open the sub-dialogs; it is null until show()
     * runs.
     */
    private Context context = null;

    public final boolean isPrefix() {
        return this.prefix;
    }

    public final void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }

    public final LengthRange getLength() {
        return this.length;
    }

    // Copies the lengths and derives the length type from them.
    public final void setLength(LengthRange length) {
        this.length.setLengths(length.getFirstLength(), length.getSecondLength());
        // Both lengths zero means no limit: (0, 0) gives AnyLength, and both length rows are then
        // hidden.
        if (this.length.getFirstLength() == 0 && this.length.getSecondLength() == 0) {
            this.length.setLengthType(LengthType.AnyLength);
        } else if (this.length.getFirstLength() == 0 || this.length.getSecondLength() != 0) {
            // Reached when the first length is 0 or the second is not 0. A larger first length
            // picks TwoLength, and otherwise Range is used: (10, 5) gives TwoLength, (4, 20) gives
            // Range, and (0, 7) gives Range because 0 is not greater than 7.
            if (this.length.getFirstLength() > this.length.getSecondLength()) {
                this.length.setLengthType(LengthType.TwoLength);
            } else {
                this.length.setLengthType(LengthType.Range);
            }
        } else {
            // Only a nonzero first length with a zero second length gets here: (12, 0) gives
            // OneLength.
            this.length.setLengthType(LengthType.OneLength);
        }
    }

    public final boolean isCheckDigit() {
        return this.checkDigit;
    }

    public final void setCheckDigit(boolean checkDigit) {
        this.checkDigit = checkDigit;
    }

    public final boolean isTransmitCheckDigit() {
        return this.transmitCheckDigit;
    }

    public final void setTransmitCheckDigit(boolean transmitCheckDigit) {
        this.transmitCheckDigit = transmitCheckDigit;
    }

    public final boolean isFullAscii() {
        return this.fullAscii;
    }

    public final void setFullAscii(boolean fullAscii) {
        this.fullAscii = fullAscii;
    }

    @Override
    public final void show(Context context, String title, SelectCallback callback, DismissCallback2 dismiss) {
        this.context = context;
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_1d_code39, null);
        this.layoutLength1 = layout.findViewById(R.id.linear_length1);
        this.layoutLength2 = layout.findViewById(R.id.linear_length2);
        this.prefixCheckBox = layout.findViewById(R.id.code32_prefix);
        this.prefixCheckBox.setOnCheckedChangeListener(this);
        this.lengthTypeView = layout.findViewById(R.id.length_type);
        this.lengthTypeView.setOnClickListener(this);
        this.length1View = layout.findViewById(R.id.length1);
        this.length1View.setOnClickListener(this);
        this.length2View = layout.findViewById(R.id.length2);
        this.length2View.setOnClickListener(this);
        this.checkDigitCheckBox = layout.findViewById(R.id.code39_check_digit_verification);
        this.checkDigitCheckBox.setOnCheckedChangeListener(this);
        this.transmitCheckDigitCheckBox = layout.findViewById(R.id.transmit_code39_check_digit);
        this.transmitCheckDigitCheckBox.setOnCheckedChangeListener(this);
        this.fullAsciiCheckBox = layout.findViewById(R.id.code39_full_ascii_conversion);
        this.fullAsciiCheckBox.setOnCheckedChangeListener(this);
        // The pickers are rebuilt on every show() and start from the saved length, so values
        // picked in an earlier cancelled session do not carry over.
        this.lengthTypeSelector = new ListPicker(this.lengthTypeView, LengthType.copyValues());
        this.lengthTypeSelector.setSelected(this.length.getLengthType());
        this.length1Selector = new NumberInputDialog(this.length1View);
        this.length1Selector.setValue(this.length.getFirstLength());
        this.length2Selector = new NumberInputDialog(this.length2View);
        this.length2Selector.setValue(this.length.getSecondLength());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.code39);
        builder.setView(layout);
        // Each button and the cancel path get their own listener object holding this dialog, so
        // they can read its views and fields after show() returns.
        builder.setPositiveButton(R.string.action_ok, new Code39PositiveClickListener(this, callback));
        builder.setNegativeButton(R.string.action_cancel, new Code39NegativeClickListener(this, dismiss));
        builder.setCancelable(true);
        builder.setOnCancelListener(new Code39CancelListener(this, dismiss));
        AlertDialog dialog = builder.create();
        // The views are filled and the row visibility is set by the show listener, which runs once
        // the dialog is displayed.
        dialog.setOnShowListener(new Code39ShowListener(this));
        dialog.show();
        Logger.log(TAG, 3, "INFO. showDialog()");
    }

    @Override
    public void onClick(View v) {
        // A click on the length-type, length1 or length2 view opens the matching sub-dialog; any
        // other view id is ignored.
        switch (v.getId()) {
            case R.id.length1:
                this.length1Selector.show(this.context, R.string.length1);
                return;
            case R.id.length2:
                this.length2Selector.show(this.context, R.string.length2);
                return;
            case R.id.length_type:
                this.lengthTypeSelector.show(this.context, R.string.length_type, new Code39ChangeListener(this));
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
    static void updateLengthLayout(Code39OptionDialog owner) {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so a hidden row takes no space.
        // Example: OneLength shows row 1 and removes row 2, while TwoLength and Range show both
        // rows.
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
