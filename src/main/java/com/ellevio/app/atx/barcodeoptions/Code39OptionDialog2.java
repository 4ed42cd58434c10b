/*
 * Shows an alert dialog for editing barcode options: a length type with up to two lengths, and six
 * on/off flags. show() inflates the layout, wires up the widgets and pickers, and attaches the OK,
 * negative, cancel and show listeners from this package. Those listeners reach back into the
 * package-private fields here. The stored fields hold the committed values: the show listener
 * copies them into the widgets, and only the OK listener copies widget values back, so cancelling
 * drops any edits. show() must run before any listener or onClick touches the pickers or
 * checkboxes.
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
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.Logger;

public class Code39OptionDialog2 extends OptionDialogBase
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    static final String TAG = "cw";

    private TextView lengthTypeView = null;
    private TextView length1View = null;
    private TextView length2View = null;

    /**
     * These rows hold the first and second length inputs; updateLengthLayouts switches their
     * visibility according to the length type.
     */
    LinearLayout lengthLayout1 = null;
    LinearLayout lengthLayout2 = null;

    /**
     * Package-private so the OK and show listeners can read and set them. Each show() call fills
     * them from a newly inflated layout.
     */
    CheckBox prefixCheckBox = null;
    CheckBox checkDigitCheckBox = null;
    CheckBox transmitCheckDigitCheckBox = null;
    CheckBox fullAsciiCheckBox = null;
    CheckBox bufferingCheckBox = null;
    CheckBox reducedQuietZoneCheckBox = null;

    /**
     * These are tied to the clickable TextViews. Every show() call creates them again, seeded from
     * the committed values, and the OK listener reads their choices.
     */
    ListPicker lengthTypeSelector = null;
    NumberInputDialog length1Picker = null;
    NumberInputDialog length2Picker = null;

    /**
     * Committed flag values. The setters and the OK listener write them, and the show listener
     * copies them into the checkboxes.
     */
    boolean prefixEnabled = false;
    /**
     * Default lengths are 2 and 55. The same object is kept for the dialog's lifetime, because
     * setLengthRange and the OK listener change it in place rather than replacing it.
     */
    LengthRange lengthRange = new LengthRange(2, 55);
    boolean checkDigitEnabled = false;
    boolean transmitCheckDigitEnabled = false;
    boolean fullAsciiEnabled = false;
    boolean bufferingEnabled = false;
    boolean reducedQuietZoneEnabled = false;

    /**
     * Kept from show() so that onClick can open the sub-pickers with the same context.
     */
    private Context context = null;

    public final boolean getPrefixEnabled() {
        return this.prefixEnabled;
    }

    public final void setPrefixEnabled(boolean value) {
        this.prefixEnabled = value;
    }

    /**
     * Returns the live object, not a copy, so a caller that holds it will see later changes made
     * by OK or by setLengthRange.
     */
    public final LengthRange getLengthRange() {
        return this.lengthRange;
    }

    /**
     * Copies only the two lengths out of value, then works out the type from them; the type stored
     * in value itself is ignored.
     */
    public final void setLengthRange(LengthRange value) {
        this.lengthRange.setLengths(
                value.getFirstLength(),
                value.getSecondLength());

        // Examples: (0,0) gives AnyLength, (12,0) gives OneLength, and (10,6) gives TwoLength
        // because the first length is larger. (4,55) gives Range. (0,5) fails the first two tests
        // and 0>5 is false, so it also becomes Range.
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

    public final boolean getCheckDigitEnabled() {
        return this.checkDigitEnabled;
    }

    public final void setCheckDigitEnabled(boolean value) {
        this.checkDigitEnabled = value;
    }

    public final boolean getTransmitCheckDigitEnabled() {
        return this.transmitCheckDigitEnabled;
    }

    public final void setTransmitCheckDigitEnabled(boolean value) {
        this.transmitCheckDigitEnabled = value;
    }

    public final boolean getFullAsciiEnabled() {
        return this.fullAsciiEnabled;
    }

    public final void setFullAsciiEnabled(boolean value) {
        this.fullAsciiEnabled = value;
    }

    public final boolean getBufferingEnabled() {
        return this.bufferingEnabled;
    }

    public final void setBufferingEnabled(boolean value) {
        this.bufferingEnabled = value;
    }

    public final boolean getReducedQuietZoneEnabled() {
        return this.reducedQuietZoneEnabled;
    }

    public final void setReducedQuietZoneEnabled(boolean value) {
        this.reducedQuietZoneEnabled = value;
    }

    @Override
    public final void show(Context context, String title, SelectCallback okCallback, DismissCallback2 cancelCallback) {
        // Stored first because the click handlers need it to open the pickers.
        this.context = context;
        // A new view tree is inflated on every call, so widgets from an earlier showing are not
        // reused.
        @SuppressLint("InflateParams") LinearLayout view = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_code39, null);

        // View
        lengthLayout1 = view.findViewById(R.id.linear_length1);
        lengthLayout2 = view.findViewById(R.id.linear_length2);
        prefixCheckBox = view.findViewById(R.id.code32_prefix);
        // onCheckedChanged keeps no state; the checkbox values are read only when OK is pressed.
        prefixCheckBox.setOnCheckedChangeListener(this);
        lengthTypeView = view.findViewById(R.id.length_type);
        lengthTypeView.setOnClickListener(this);
        length1View = view.findViewById(R.id.length1);
        length1View.setOnClickListener(this);
        length2View = view.findViewById(R.id.length2);
        length2View.setOnClickListener(this);
        checkDigitCheckBox = view.findViewById(R.id.code39_check_digit_verification);
        checkDigitCheckBox.setOnCheckedChangeListener(this);
        transmitCheckDigitCheckBox = view.findViewById(R.id.transmit_code39_check_digit);
        transmitCheckDigitCheckBox.setOnCheckedChangeListener(this);
        fullAsciiCheckBox = view.findViewById(R.id.code39_full_ascii_conversion);
        fullAsciiCheckBox.setOnCheckedChangeListener(this);
        bufferingCheckBox = view.findViewById(R.id.code39_buffering_scan_store);
        bufferingCheckBox.setOnCheckedChangeListener(this);
        reducedQuietZoneCheckBox = view.findViewById(R.id.code39_reduced_quiet_zone);
        reducedQuietZoneCheckBox.setOnCheckedChangeListener(this);

        // The selector lists a copy of the LengthType values and starts on the committed type, so
        // reopening the dialog shows the last saved choice.
        this.lengthTypeSelector = new ListPicker(this.lengthTypeView, LengthType.copyValues());
        this.lengthTypeSelector.setSelected(lengthRange.getLengthType());

        // Both pickers are seeded with the committed lengths, even when the current type hides
        // their rows.
        this.length1Picker = new NumberInputDialog(this.length1View);
        this.length1Picker.setValue(lengthRange.getFirstLength());

        this.length2Picker = new NumberInputDialog(length2View);
        this.length2Picker.setValue(lengthRange.getSecondLength());

        // Alert Dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.code39);
        builder.setView(view);
        // Only the OK listener commits values. The negative button and cancellation share the same
        // optional cancelCallback.
        builder.setPositiveButton(R.string.action_ok, new Code39OkListener(this, okCallback));
        builder.setNegativeButton(R.string.action_cancel, new Code39NegativeListener(this, cancelCallback));
        // Cancelable, so the back key goes to the cancel listener rather than closing the dialog
        // silently.
        builder.setCancelable(true);
        builder.setOnCancelListener(new Code39CancelListener2(this, cancelCallback));

        // Show dialog.
        AlertDialog dialog = builder.create();
        // Widget text, row visibility and checkbox states are applied in the show listener, once
        // the dialog is on screen.
        dialog.setOnShowListener(new Code39ShowListener2(this));
        dialog.show();

        Logger.log(TAG, 3, "INFO. showDialog()");
    }

    @Override
    public void onClick(View v) {
        // Sends taps on the three clickable TextViews to their pickers. Only the length-type
        // picker gets a callback, so row visibility follows a new type at once; the number pickers
        // are opened without one.
        switch (v.getId()) {
            case R.id.length_type:
                lengthTypeSelector.show(this.context, R.string.length_type, new Code39LengthTypeCallback(this));
                break;
            case R.id.length1:
                length1Picker.show(this.context, R.string.length1);
                break;
            case R.id.length2:
                length2Picker.show(this.context, R.string.length2);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

    /**
     * Uses the selector's current choice, not lengthRange, so it reflects picks that are not yet
     * committed. AnyLength hides both rows, OneLength shows only the first, and TwoLength and
     * Range show both. The show listener and the length-type callback call it.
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
