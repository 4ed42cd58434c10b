/*
 * Edits the Code 128 options in an AlertDialog. show inflates the layout, binds each option row to
 * a ListPicker or number input seeded from the committed fields, and routes row clicks to onClick,
 * which opens the matching sub-dialog with the context that show kept. The OK, Cancel, Back and
 * show handlers are separate classes handed this instance, so they reach the picker fields
 * directly. updateLengthLayout reads the length-type picker to hide or show the two length rows.
 * show must run first, because until then the views, pickers and context are null.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.NumberUnitInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.barcode.option.ToggleMode;
import com.ellevio.lib.reader2.Logger;

/**
 * Code 128 options of the 1D engines: the lengths, ISBT concatenation, the ISBT table check and
 * the concatenation redundancy. The fields hold the committed values; only OK
 * (CheckDigitPositiveListener) writes them.
 */
public class CheckDigitOptionsDialog extends OptionDialogBase implements View.OnClickListener {

    static final String TAG = "cd";

    LinearLayout lengthLayout1;
    LinearLayout lengthLayout2;
    CheckBox isbtTableCheckBox;

    ListPicker lengthTypeField;
    NumberInputDialog length1Field;
    NumberInputDialog length2Field;
    ListPicker toggleModeField;
    NumberUnitInputDialog redundancyField;

    /**
     * getLengthRange hands out this one object and setLengthRange overwrites its lengths in place,
     * so a caller holding the returned range sees later changes.
     */
    LengthRange lengthRange = new LengthRange(0, 0);
    /**
     * These are the defaults until a setter or OK replaces them: toggle mode Disable, table check
     * on, redundancy 10.
     */
    ToggleMode toggleMode = ToggleMode.Disable;
    boolean isbtTable = true;
    int redundancy = 10;

    /**
     * show keeps the context here for onClick, whose sub-dialogs need it; it is null before the
     * first show.
     */
    private Context context = null;

    public final LengthRange getLengthRange() { return lengthRange; }

    // Copies the lengths; the range derives its type from them.
    public final void setLengthRange(LengthRange value) { lengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }

    public final ToggleMode getToggleMode() { return toggleMode; }

    public final void setToggleMode(ToggleMode value) { toggleMode = value; }

    /** Whether the ISBT table is checked. */
    public final boolean isEnabled() { return isbtTable; }

    public final void setEnabled(boolean value) { isbtTable = value; }

    /** The ISBT concatenation redundancy. */
    public final int getValue() { return redundancy; }

    public final void setValue(int value) { redundancy = value; }

    @Override
    public final void show(Context context, String title, SelectCallback positiveListener, DismissCallback2 dismissListener) {
        this.context = context;
        // The view is inflated without a parent; the builder's setView attaches it.
        LinearLayout view = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_1d_code128, null);
        lengthLayout1 = view.findViewById(R.id.linear_length1);
        lengthLayout2 = view.findViewById(R.id.linear_length2);
        TextView lengthTypeView = view.findViewById(R.id.length_type);
        // Each clickable row is handled by onClick, which tells the rows apart by view id.
        lengthTypeView.setOnClickListener(this);
        TextView length1View = view.findViewById(R.id.length1);
        length1View.setOnClickListener(this);
        TextView length2View = view.findViewById(R.id.length2);
        length2View.setOnClickListener(this);
        TextView toggleModeView = view.findViewById(R.id.isbt_concatenation);
        toggleModeView.setOnClickListener(this);
        isbtTableCheckBox = view.findViewById(R.id.check_isbt_table);
        TextView redundancyView = view.findViewById(R.id.isbt_concatenation_redundancy);
        redundancyView.setOnClickListener(this);

        // The pickers start from the committed values; ParamDialogShowListener shows them.
        lengthTypeField = new ListPicker(lengthTypeView, LengthType.copyValues());
        lengthTypeField.setSelected(lengthRange.getLengthType());
        length1Field = new NumberInputDialog(length1View);
        length1Field.setValue(lengthRange.getFirstLength());
        length2Field = new NumberInputDialog(length2View);
        length2Field.setValue(lengthRange.getSecondLength());
        toggleModeField = new ListPicker(toggleModeView, ToggleMode.copyValues());
        toggleModeField.setSelected(toggleMode);
        // The redundancy input is given the unit_times string as its unit.
        redundancyField = new NumberUnitInputDialog(redundancyView, context.getString(R.string.unit_times));
        redundancyField.setValue(redundancy);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(view);
        // Both button handlers take this instance so they can read the pickers; Cancel and Back
        // share the one dismiss callback.
        builder.setPositiveButton(R.string.action_ok, new CheckDigitPositiveListener(this, positiveListener));
        builder.setNegativeButton(R.string.action_cancel, new CheckDigitNegativeListener(this, dismissListener));
        // Cancelable lets Back end the dialog, which the cancel listener then reports.
        builder.setCancelable(true);
        builder.setOnCancelListener(new CheckDigitCancelListener(this, dismissListener));
        AlertDialog dialog = builder.create();
        // The show listener is set on the built dialog before show, so it runs when the dialog
        // first appears.
        dialog.setOnShowListener(new ParamDialogShowListener(this));
        dialog.show();
        Logger.log(TAG, 3, "INFO. showDialog()");
    }

    @Override
    public void onClick(View v) {
        // An id that is not listed here is ignored.
        switch (v.getId()) {
            case R.id.length_type:
                // Only the length-type picker gets a result listener; the other sub-dialogs take
                // no callback.
                lengthTypeField.show(context, R.string.length_type, new ParamResultListener(this));
                break;
            case R.id.length1:
                length1Field.show(context, R.string.length1);
                break;
            case R.id.length2:
                length2Field.show(context, R.string.length2);
                break;
            case R.id.isbt_concatenation:
                toggleModeField.show(context, R.string.isbt_concatenation);
                break;
            case R.id.isbt_concatenation_redundancy:
                redundancyField.show(context, R.string.isbt_concatenation_redundancy);
                break;
        }
    }

    // Shows only the length rows that the selected length type needs.
    static void updateLengthLayout(CheckDigitOptionsDialog owner) {
        // The cast holds because the picker was built from LengthType values. AnyLength hides both
        // rows, TwoLength and Range show both, and any other type shows only the first row.
        LengthType type = (LengthType) owner.lengthTypeField.getSelected();
        owner.lengthLayout1.setVisibility(type == LengthType.AnyLength ? View.GONE : View.VISIBLE);
        owner.lengthLayout2.setVisibility(type == LengthType.TwoLength || type == LengthType.Range ? View.VISIBLE : View.GONE);
    }
}
