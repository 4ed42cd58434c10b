/*
 * Edits a set of barcode options: a length rule, two boolean flags and a case mode. The fields
 * hold confirmed values, and show() inflates the layout, seeds a picker or number input per option
 * from them and opens an AlertDialog. ShowListener fills the views when the dialog appears, and
 * ConfirmListener toggles the length rows when the type changes. PositiveButtonListener copies the
 * inputs back before calling the confirm callback, while a cancel only notifies the dismiss
 * callback. show() must run before any click handling, since it sets context and every view field.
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
import com.ellevio.lib.barcode.option.CaseMode;
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

public class CodabarOptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Confirmed values, package-private so the listener classes in this package can read and write
     * them directly; PositiveButtonListener stores into them, and show() and ShowListener read
     * them.
     */
    LengthRange lengthRange;
    boolean clsiEditing;
    boolean notisEditing;
    CaseMode caseMode;

    static final String tag = "k";
    private Context context;
    private TextView length1View;
    private TextView length2View;
    private TextView lengthTypeView;
    private TextView caseView;

    /**
     * Input widgets are rebuilt on every show() from the model fields, so edits left in a
     * cancelled dialog do not carry over to the next showing.
     */
    NumberInputDialog length1Field;
    NumberInputDialog length2Field;
    ListPicker lengthTypeField;

    ListPicker caseField;
    CheckBox clsiCheckBox;
    CheckBox notisCheckBox;

    /**
     * Rows holding the two length inputs; ShowListener and ConfirmListener set their visibility
     * from the selected length type.
     */
    LinearLayout layoutLength1;
    LinearLayout layoutLength2;


    /**
     * Defaults until a setter runs: lengths 5 and 55, both flags off, UpperCase. context and the
     * view fields stay null until show().
     */
    public CodabarOptionDialog() {
        lengthRange = new LengthRange(5, 55);
        clsiEditing = false;
        notisEditing = false;
        caseMode = CaseMode.UpperCase;
        context = null;
    }

    public final LengthRange getLengthRange() {
        return lengthRange;
    }

    /**
     * Copies the two lengths into the existing lengthRange instead of keeping value, then derives
     * the type. For example (0,0) gives AnyLength, (10,0) OneLength, (20,8) TwoLength because 20 >
     * 8, and (4,55) Range; (0,5) also ends as Range, since 0 is not greater than 5.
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

    public final boolean isClsiEditing() {
        return clsiEditing;
    }

    public final void setClsiEditing(boolean value) {
        clsiEditing = value;
    }

    public final boolean isNotisEditing() {
        return notisEditing;
    }

    public final void setNotisEditing(boolean value) {
        notisEditing = value;
    }

    public final CaseMode getCaseMode() {
        return caseMode;
    }

    public final void setCaseMode(CaseMode value) {
        caseMode = value;
    }

    @Override
    public final void show(Context context, String title, SelectCallback confirmCallback, DismissCallback2 cancelCallback) {

        this.context = context;

        LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_codebar, null);
        layoutLength1 = layout.findViewById(R.id.linear_length1);
        layoutLength2 = layout.findViewById(R.id.linear_length2);

        lengthTypeView = layout.findViewById(R.id.length_type);
        lengthTypeView.setOnClickListener(this);

        length1View = layout.findViewById(R.id.length1);
        length1View.setOnClickListener(this);
        length2View = layout.findViewById(R.id.length2);
        length2View.setOnClickListener(this);

        clsiCheckBox = layout.findViewById(R.id.clsi_editing);
        clsiCheckBox.setOnCheckedChangeListener(this);

        notisCheckBox = layout.findViewById(R.id.notis_editing);
        notisCheckBox.setOnCheckedChangeListener(this);

        caseView = layout.findViewById(R.id.codabar_uppper_lower_start_stop_character_detection);
        caseView.setOnClickListener(this);


        // Pickers start from the stored model values; ShowListener refreshes their text when the
        // dialog appears.
        lengthTypeField = new ListPicker(lengthTypeView, LengthType.copyValues());
        lengthTypeField.setSelected(lengthRange.getLengthType());

        length1Field = new NumberInputDialog(length1View);
        length1Field.setValue(lengthRange.getFirstLength());

        length2Field = new NumberInputDialog(length2View);
        length2Field.setValue(lengthRange.getSecondLength());

        caseField = new ListPicker(caseView, CaseMode.copyValues());
        caseField.setSelected(caseMode);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setView(layout);
        // OK copies every input back into the model and then calls confirmCallback; the Cancel
        // button and a cancel only call cancelCallback and leave the model as it was.
        builder.setPositiveButton(R.string.action_ok, new PositiveButtonListener(this, confirmCallback));
        builder.setNegativeButton(R.string.action_cancel,new NegativeButtonListener(this, cancelCallback));
        // Cancelable, so the back key goes through CancelListener; the negative button dismisses
        // without firing onCancel, so cancelCallback runs once on either path.
        builder.setCancelable(true);
        builder.setOnCancelListener(new CancelListener(this, cancelCallback));

        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new ShowListener(this));
        dialog.show();

        LogUtils.info(tag, 3, "INFO. showDialog()");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.length_type:
                // Only the length-type picker gets a callback, because a new type must hide or
                // show the length rows at once; the other pickers keep their value until OK reads
                // it.
                lengthTypeField.show(context, R.string.length_type, new ConfirmListener(this));
                break;
            case R.id.length1:
                length1Field.show(context, R.string.length1);
                break;
            case R.id.length2:
                length2Field.show(context, R.string.length2);
                break;
            case R.id.codabar_uppper_lower_start_stop_character_detection:
                caseField.show(context, R.string.codabar_uppper_lower_start_stop_character_detection);
                break;

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.clsi_editing:
                break;

            case R.id.notis_editing:
                break;
        }
    }

}
