/*
 * Edits a length rule for a barcode type. lengthRange holds the confirmed value, show() builds a
 * type picker and two number inputs from it and opens an AlertDialog, and Code93PositiveListener
 * writes the inputs back before calling the confirm callback. The negative button, cancel, show
 * and type-change handling are given to separate listener classes, each constructed with this
 * dialog and, where it applies, cancelCallback. show() must run before onClick, since it sets
 * context and every view field.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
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

public class Code93OptionDialog extends OptionDialogBase implements View.OnClickListener {

    /**
     * Confirmed length rule, package-private so Code93PositiveListener can store into it.
     */
    LengthRange lengthRange;

    static final String TAG = "y";
    private Context context;
    private TextView lengthTypeView;
    private TextView length1View;
    private TextView length2View;

    NumberInputDialog length1Field;
    NumberInputDialog length2Field;
    ListPicker lengthTypeField;

    LinearLayout layoutLength1;
    LinearLayout layoutLength2;

    /**
     * Defaults to lengths 4 and 55; context and the view fields stay null until show().
     */
    public Code93OptionDialog() {
        lengthRange = new LengthRange(4, 55);
        context = null;
    }

    public final LengthRange getLengthRange() {
        return lengthRange;
    }

    /**
     * Copies the lengths into the existing lengthRange, then derives the type: (0,0) AnyLength,
     * (7,0) OneLength, (30,10) TwoLength since 30 > 10, and (4,55) Range; (0,5) is also Range
     * because 0 is not greater than 5.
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

    @Override
    public final void show(Context context, String title, SelectCallback confirmCallback, DismissCallback2 cancelCallback) {

        this.context = context;

        LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_code93, null);
        layoutLength1 = layout.findViewById(R.id.linear_length1);
        layoutLength2 = layout.findViewById(R.id.linear_length2);

        lengthTypeView = layout.findViewById(R.id.length_type);
        lengthTypeView.setOnClickListener(this);

        length1View = layout.findViewById(R.id.length1);
        length1View.setOnClickListener(this);

        length2View = layout.findViewById(R.id.length2);
        length2View.setOnClickListener(this);

        // Inputs are built afresh on every show() from lengthRange, so values edited in a
        // cancelled dialog are not kept for the next showing.
        lengthTypeField = new ListPicker(lengthTypeView, LengthType.copyValues());
        lengthTypeField.setSelected(lengthRange.getLengthType());

        length1Field = new NumberInputDialog(length1View);
        length1Field.setValue(lengthRange.getFirstLength());

        length2Field = new NumberInputDialog(length2View);
        length2Field.setValue(lengthRange.getSecondLength());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.code93);
        builder.setView(layout);
        // OK stores the picked type and lengths into lengthRange and then calls confirmCallback.
        builder.setPositiveButton(R.string.action_ok, new Code93PositiveListener(this, confirmCallback));
        builder.setNegativeButton(R.string.action_cancel, new QuietZoneNegativeListener(this, cancelCallback));
        builder.setCancelable(true);
        builder.setOnCancelListener(new QuietZoneCancelListener(this, cancelCallback));

        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new QuietZoneShowListener(this));
        dialog.show();

        LogUtils.info(TAG, 3, "INFO. showDialog()");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.length_type:
                // The type picker gets a follow-up listener for when a type is chosen; the number
                // inputs are read only when OK is pressed.
                lengthTypeField.show(context, R.string.length_type, new QuietZoneResultListener(this));
                break;
            case R.id.length1:
                length1Field.show(context, R.string.length1);
                break;
            case R.id.length2:
                length2Field.show(context, R.string.length2);
                break;
        }
    }

    // Shows only the length rows that the selected length type needs.
    static void updateLengthFields(Code93OptionDialog owner) {
        // AnyLength hides both rows, OneLength shows only the first, and TwoLength and Range show
        // both. A null selection shows the first row and hides the second, since it matches none
        // of the compared types.
        LengthType type = (LengthType) owner.lengthTypeField.getSelected();
        owner.layoutLength1.setVisibility(type == LengthType.AnyLength ? View.GONE : View.VISIBLE);
        owner.layoutLength2.setVisibility(type == LengthType.TwoLength || type == LengthType.Range ? View.VISIBLE : View.GONE);
    }
}
