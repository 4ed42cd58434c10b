/*
 * Shows an alert dialog for editing barcode options: a length type with up to two lengths, a
 * check-digit scheme and three on/off flags. show() inflates the layout, wires up the widgets and
 * pickers, and attaches the OK, negative, cancel and show listeners from this package, which work
 * directly on the package-private fields. The stored fields are the committed values: the show
 * listener loads them into the widgets, and only the OK listener writes widget values back, so
 * cancelling drops edits. show() must run before any listener or onClick uses the pickers.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.annotation.SuppressLint;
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

public class I2of5OptionDialog2 extends OptionDialogBase

        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    static final String TAG = "dd";

    private TextView lengthTypeView = null;
    private TextView length1View = null;
    private TextView length2View = null;
    /**
     * Clickable text that opens the check-digit scheme picker.
     */
    private TextView checkDigitVerificationView = null;

    /**
     * updateLengthLayouts switches these rows' visibility according to the length type.
     */
    LinearLayout lengthLayout1 = null;
    LinearLayout lengthLayout2 = null;

    /**
     * Package-private for the OK and show listeners. Each show() call fills them from a newly
     * inflated layout.
     */
    CheckBox transmitCheckDigitCheckBox = null;
    CheckBox convertToEan13CheckBox = null;
    CheckBox reducedQuietZoneCheckBox = null;

    /**
     * Every show() call creates these again, seeded from the committed values, and the OK listener
     * reads their choices.
     */
    ListPicker lengthTypeSelector = null;
    NumberInputDialog length1Picker = null;
    NumberInputDialog length2Picker = null;
    ListPicker checkDigitVerificationSelector = null;

    /**
     * Defaults to lengths 14 and 0, which setLengthRange would class as OneLength. The object is
     * changed in place and never replaced.
     */
    LengthRange lengthRange = new LengthRange(14, 0);
    /**
     * Defaults to Disable; the OK listener replaces it with the scheme picker's choice.
     */
    CheckDigitScheme checkDigitVerification = CheckDigitScheme.Disable;
    boolean transmitCheckDigitEnabled = false;
    boolean convertToEan13Enabled = false;
    boolean reducedQuietZoneEnabled = false;

    /**
     * Kept from show() so that onClick can open the sub-pickers with the same context.
     */
    private Context context = null;

    /**
     * Returns the live object, not a copy, so a caller that holds it will see later commits.
     */
    public final LengthRange getLengthRange() {
        return this.lengthRange;
    }

    /**
     * Copies only the two lengths, then works out the type from them; the type stored in value
     * itself is ignored.
     */
    public final void setLengthRange(LengthRange value) {
        this.lengthRange.setLengths(
                value.getFirstLength(),
                value.getSecondLength());

        // Examples: (0,0) gives AnyLength and (14,0) gives OneLength. (10,6) gives TwoLength
        // because the first length is larger, and (4,20) gives Range. (0,5) fails the first two
        // tests and 0>5 is false, so it becomes Range.
        if ((lengthRange.getFirstLength() == 0) &&
                (lengthRange.getSecondLength() == 0))
            lengthRange.setLengthType(LengthType.AnyLength);
        else if ((lengthRange.getFirstLength() != 0) &&
                (lengthRange.getSecondLength() == 0))
            lengthRange.setLengthType(LengthType.OneLength);
        else if (lengthRange.getFirstLength() > lengthRange.getSecondLength())
            lengthRange.setLengthType(LengthType.TwoLength);
        else
            lengthRange.setLengthType(LengthType.Range);
    }

    public final CheckDigitScheme getCheckDigitVerification() {
        return this.checkDigitVerification;
    }

    public final void setCheckDigitVerification(CheckDigitScheme value) {
        this.checkDigitVerification = value;
    }

    public final boolean getTransmitCheckDigitEnabled() {
        return this.transmitCheckDigitEnabled;
    }

    public final void setTransmitCheckDigitEnabled(boolean value) {
        this.transmitCheckDigitEnabled = value;
    }

    public final boolean getConvertToEan13Enabled() {
        return this.convertToEan13Enabled;
    }

    public final void setConvertToEan13Enabled(boolean value) {
        this.convertToEan13Enabled = value;
    }

    public final boolean getReducedQuietZoneEnabled() {
        return this.reducedQuietZoneEnabled;
    }

    public final void setReducedQuietZoneEnabled(boolean value) {
        this.reducedQuietZoneEnabled = value;
    }

    @Override
    public final void show(Context context, String title, SelectCallback okCallback, DismissCallback2 cancelCallback) {
        // Stored first because the click handlers use it to open the pickers.
        this.context = context;

        // A new view tree is inflated on every call, so no widgets are reused between showings.
        @SuppressLint("InflateParams") LinearLayout view = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_i2of5, null);

        // View
        lengthLayout1 = view.findViewById(R.id.linear_length1);
        lengthLayout2 = view.findViewById(R.id.linear_length2);
        lengthTypeView = view.findViewById(R.id.length_type);
        lengthTypeView.setOnClickListener(this);
        length1View = view.findViewById(R.id.length1);
        length1View.setOnClickListener(this);
        length2View = view.findViewById(R.id.length2);
        length2View.setOnClickListener(this);
        checkDigitVerificationView = view.findViewById(R.id.i2of5_check_digit_verification);
        checkDigitVerificationView.setOnClickListener(this);
        transmitCheckDigitCheckBox = view.findViewById(R.id.transmit_i2of5_check_digit);
        // onCheckedChanged keeps no state; checkbox values are read only when OK is pressed.
        transmitCheckDigitCheckBox.setOnCheckedChangeListener(this);
        convertToEan13CheckBox = view.findViewById(R.id.convert_i2of5_to_ean13);
        convertToEan13CheckBox.setOnCheckedChangeListener(this);
        reducedQuietZoneCheckBox = view.findViewById(R.id.i2of5_reduced_quiet_zone);
        reducedQuietZoneCheckBox.setOnCheckedChangeListener(this);

        // The selector lists a copy of the LengthType values and starts on the committed type.
        this.lengthTypeSelector = new ListPicker(this.lengthTypeView, LengthType.copyValues());
        this.lengthTypeSelector.setSelected(lengthRange.getLengthType());

        // Both pickers are seeded with the committed lengths, even when their rows are hidden.
        this.length1Picker = new NumberInputDialog(length1View);
        this.length1Picker.setValue(lengthRange.getFirstLength());

        this.length2Picker = new NumberInputDialog(this.length2View);
        this.length2Picker.setValue(lengthRange.getSecondLength());

        // Starts on the committed scheme, so reopening the dialog shows the last saved choice.
        this.checkDigitVerificationSelector = new ListPicker(this.checkDigitVerificationView, CheckDigitScheme.copyValues());
        this.checkDigitVerificationSelector.setSelected(checkDigitVerification);

        // Alert Dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The caller's title string is used as the dialog title.
        builder.setTitle(title);
        builder.setView(view);
        // Only the OK listener commits values. The negative button and cancellation share the
        // optional cancelCallback.
        builder.setPositiveButton(R.string.action_ok, new I2of5OkListener(this, okCallback));
        builder.setNegativeButton(R.string.action_cancel, new I2of5NegativeListener(this, cancelCallback));
        builder.setCancelable(true);
        builder.setOnCancelListener(new I2of5CancelListener2(this, cancelCallback));

        // Show dialog.
        AlertDialog dialog = builder.create();
        // Text, row visibility and checkbox states are applied once the dialog is on screen.
        dialog.setOnShowListener(new I2of5ShowListener2(this));
        dialog.show();

        Logger.log(TAG, 3, "INFO. showDialog()");
    }

    @Override
    public void onClick(View v) {
        // Sends taps on the four clickable TextViews to their pickers. Only the length-type picker
        // gets a callback, because it alone changes which rows are visible.
        switch (v.getId()) {
            case R.id.length_type:
                lengthTypeSelector.show(this.context, R.string.length_type, new I2of5LengthTypeCallback(this));
                break;
            case R.id.length1:
                length1Picker.show(this.context, R.string.length1);
                break;
            case R.id.length2:
                length2Picker.show(this.context, R.string.length2);
                break;
            // The scheme picker is opened without a callback; its choice is read only when OK is
            // pressed.
            case R.id.i2of5_check_digit_verification:
                checkDigitVerificationSelector.show(this.context, R.string.i2of5_check_digit_verification);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

    /**
     * Uses the selector's current choice, not lengthRange, so picks that are not yet committed
     * show up at once. AnyLength hides both rows, OneLength shows the first, and TwoLength and
     * Range show both.
     */
    final void updateLengthLayouts() {
        switch ((LengthType) lengthTypeSelector.getSelected()) {
            case AnyLength:
                this.lengthLayout1.setVisibility(View.GONE);
                this.lengthLayout2.setVisibility(View.GONE);
                break;
            case OneLength:
                this.lengthLayout1.setVisibility(View.VISIBLE);
                this.lengthLayout2.setVisibility(View.GONE);
                break;
            case TwoLength:
                this.lengthLayout1.setVisibility(View.VISIBLE);
                this.lengthLayout2.setVisibility(View.VISIBLE);
                break;
            case Range:
                this.lengthLayout1.setVisibility(View.VISIBLE);
                this.lengthLayout2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
