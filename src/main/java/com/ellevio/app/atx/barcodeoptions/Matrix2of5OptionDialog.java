/*
 * Edits the Matrix 2 of 5 barcode options in an AlertDialog: length limits plus two check-digit
 * flags. show() inflates the layout, seeds a type picker and two number inputs from lengths, and
 * attaches the OK, Cancel, cancel and show listeners, which use this object's package-private
 * fields. The show listener fixes the row visibility and sets both checkboxes from the stored
 * flags. Only the OK listener writes the picker, inputs and checkboxes back before calling the
 * select callback, after which callers read the getters.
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
import com.ellevio.lib.reader2.LogUtils;

public class Matrix2of5OptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    static final String TAG = "aw";

    private TextView lengthTypeView;
    private TextView length1View;
    private TextView length2View;

    /**
     * Package-private so that the listeners can set these boxes on show and read them on OK. They
     * are null until show() runs.
     */
    CheckBox checkDigitBox;
    CheckBox transmitCheckDigitBox;

    ListPicker lengthTypeController;
    LinearLayout lengthLayout1;
    LinearLayout lengthLayout2;
    NumberInputDialog length1Controller;
    NumberInputDialog length2Controller;
    /**
     * Starts at (14,0), which setLengths would classify as OneLength. Its type stays as the
     * LengthRange constructor left it until setLengths or OK replaces it.
     */
    LengthRange lengths = new LengthRange(14, 0);

    /**
     * Both flags change only through their setters or through OK; toggling a checkbox alone does
     * not write them.
     */
    boolean checkDigit = false;
    boolean transmitCheckDigit = false;

    public final LengthRange getLengths() {
        return lengths;
    }
    /**
     * Copies only the two numbers from ranges and then derives the type. For example, (0,0) gives
     * AnyLength, (14,0) gives OneLength, (20,10) gives TwoLength, and (6,30), (10,10) and (0,8)
     * all give Range, because the third test needs first greater than second.
     */
    public final void setLengths(LengthRange ranges) {
        lengths.setLengths(ranges.getFirstLength(), ranges.getSecondLength());

        // Derive the length type from the two stored lengths
        if (lengths.getFirstLength() == 0 && lengths.getSecondLength() == 0) {
            lengths.setLengthType(LengthType.AnyLength);
        } else if (lengths.getFirstLength() != 0 && lengths.getSecondLength() == 0) {
            lengths.setLengthType(LengthType.OneLength);
        } else if (lengths.getFirstLength() > lengths.getSecondLength()) {
            lengths.setLengthType(LengthType.TwoLength);
        } else {
            lengths.setLengthType(LengthType.Range);
        }
    }

    public final boolean getCheckDigit() {
        return checkDigit;
    }
    public final void setCheckDigit(boolean value) {
        checkDigit = value;
    }

    public final boolean getTransmitCheckDigit() {
        return transmitCheckDigit;
    }
    public final void setTransmitCheckDigit(boolean value) {
        transmitCheckDigit = value;
    }

    /**
     * Kept from show() so that onClick can open the sub-pickers with the same context.
     */
    private Context context = null;

    @Override
    public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 dismissCallback) {

        this.context = context;

        LinearLayout layout = (LinearLayout)LinearLayout.inflate(context,
                R.layout.dialog_barcode_option_ssi_2d_matrix2of5, null);

        lengthLayout1 = layout.findViewById(R.id.linear_length1);
        lengthLayout2 = layout.findViewById(R.id.linear_length2);

        lengthTypeView = layout.findViewById(R.id.length_type);
        lengthTypeView.setOnClickListener(this);

        length1View = layout.findViewById(R.id.length1);
        length1View.setOnClickListener(this);

        length2View = layout.findViewById(R.id.length2);
        length2View.setOnClickListener(this);

        // The checkbox states are not set here; Matrix2of5ShowListener sets them from checkDigit
        // and transmitCheckDigit once the dialog is shown.
        checkDigitBox = layout.findViewById(R.id.matrix2of5_check_digit);
        checkDigitBox.setOnCheckedChangeListener(this);

        transmitCheckDigitBox = layout.findViewById(R.id.transmit_matrix2of5_check_digit);
        transmitCheckDigitBox.setOnCheckedChangeListener(this);

        lengthTypeController = new ListPicker(lengthTypeView, LengthType.copyValues());
        // Seeded from lengths on every show(), so a reopened dialog starts from the last accepted
        // or set values.
        lengthTypeController.setSelected(lengths.getLengthType());

        length1Controller = new NumberInputDialog(length1View);
        length1Controller.setValue(lengths.getFirstLength());

        length2Controller = new NumberInputDialog(length2View);
        length2Controller.setValue(lengths.getSecondLength());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(layout);

        builder.setPositiveButton(R.string.action_ok, new Matrix2of5PositiveListener(this, selectCallback));
        builder.setNegativeButton(R.string.action_cancel, new Matrix2of5NegativeListener(this, dismissCallback));
        builder.setCancelable(true);
        builder.setOnCancelListener(new Matrix2of5CancelListener(this, dismissCallback));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new Matrix2of5ShowListener(this));
        dialog.show();

        LogUtils.logger.log(TAG, 3, "INFO. showDialog()");
    }

    @Override
    public void onClick(View v) {

        // Dispatches taps by view id. Only the type picker gets a callback, which updates row
        // visibility; the number inputs keep their values until OK reads them.
        switch (v.getId()) {
            case R.id.length_type:
                lengthTypeController.show(context, R.string.length_type, new Matrix2of5LengthTypeCallback(this));
                break;
            case R.id.length1:
                length1Controller.show(context, R.string.length1);
                break;
            case R.id.length2:
                length2Controller.show(context, R.string.length2);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {

        switch (cb.getId()) {
            case R.id.matrix2of5_check_digit:
                break;
            case R.id.transmit_matrix2of5_check_digit:
                break;
        }
    }
}
