package com.ellevio.app.atx.barcodeoptions;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.ellevio.lib.reader2.LogUtils;

/**
 * Dialog for the Code 128 and ISBT options. The length rows are shown or hidden to match the
 * chosen length type.
 */
public class Code128OptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Package-private so the listener classes in this package can log under the same tag.
     */
    static final String TAG = "cp";

    /* The views. */
    LinearLayout lengthLayout1, lengthLayout2;
    private TextView lengthTypeView, length1View, length2View, isbtConcatenationView, isbtRedundancyView;
    /**
     * Package-private because the show and OK listener classes read and set these checkboxes and
     * layouts directly.
     */
    CheckBox isbtTableCheck, reducedQuietZoneCheck, ignoreFnc4Check;

    /* The attributes. */
    LengthRange lengthRange = new LengthRange(0, 0);
    /**
     * Defaults used until a setter runs or OK is pressed.
     */
    ToggleMode isbtMode = ToggleMode.Disable;
    boolean isbtTable = true;
    int redundancy = 10;
    boolean reducedQuietZone = false;
    boolean ignoreFnc4 = false;

    /* The options. */
    ListPicker lengthTypeOption, isbtConcatenationOption;
    NumberInputDialog length1Option, length2Option;
    NumberUnitInputDialog isbtRedundancyOption;

    /* The members. */
    private Context context = null;

    /**
     * The method gets the length range.
     *
     * @return length range
     */
    public final LengthRange getLengthRange() { return lengthRange; }

    /**
     * The method sets the length range and derives its length type from the lengths.
     *
     * @param value length range
     */
    public final void setLengthRange(LengthRange value) {

        // Only the two lengths are copied into the held range. The argument's own length type is
        // ignored and re-derived below.
        lengthRange.setLengths(value.getFirstLength(), value.getSecondLength());

        // (0,0) gives AnyLength, (5,0) gives OneLength, and a larger first, as in (20,4), gives
        // TwoLength. Anything else is Range, such as (4,20), (7,7) or (0,5).
        if (lengthRange.getFirstLength() == 0 && lengthRange.getSecondLength() == 0) {
            lengthRange.setLengthType(LengthType.AnyLength);
        } else if (lengthRange.getFirstLength() != 0 && lengthRange.getSecondLength() == 0) {
            lengthRange.setLengthType(LengthType.OneLength);
        } else if (lengthRange.getFirstLength() > lengthRange.getSecondLength()) {
            lengthRange.setLengthType(LengthType.TwoLength);
        } else {
            lengthRange.setLengthType(LengthType.Range);
        }
    }

    /**
     * The method gets the ISBT concatenation mode.
     *
     * @return ISBT concatenation mode.
     */
    public final ToggleMode getIsbtMode() { return isbtMode; }

    /**
     * The method sets the ISBT concatenation mode.
     *
     * @param value ISBT concatenation mode.
     */
    public final void setIsbtMode(ToggleMode value) { isbtMode = value; }

    /**
     * The method gets the status of ISBT table.
     *
     * @return true if the ISBT table check is enabled, otherwise false.
     */
    public final boolean getIsbtTable() { return isbtTable; }

    /**
     * The method sets the status of ISBT table.
     *
     * @param value true if the ISBT table check is enabled, otherwise false.
     */
    public final void setIsbtTable(boolean value) { isbtTable = value; }

    /**
     * The method gets the redundancy of concatenation.
     *
     * @return the redundancy of concatenation.
     */
    public final int getRedundancy() { return redundancy; }

    /**
     * The method sets the redundancy of concatenation.
     *
     * @param value the redundancy of concatenation.
     */
    public final void setRedundancy(int value) { redundancy = value; }

    /**
     * The method gets the reduced quiet zone.
     *
     * @return true if the reduced quiet zone is enabled.
     */
    public final boolean getReducedQuietZone() { return reducedQuietZone; }

    /**
     * The method sets the reduced quiet zone.
     *
     * @param value true if the reduced quiet zone is enabled.
     */
    public final void setReducedQuietZone(boolean value) { reducedQuietZone = value; }

    /**
     * The method gets the ignore FNC4.
     *
     * @return if true, the FNC4 character is ignored.
     */
    public final boolean getIgnoreFnc4() { return ignoreFnc4; }

    /**
     * The method sets the ignore FNC4.
     *
     * @param value if true, the FNC4 character is ignored.
     */
    public final void setIgnoreFnc4(boolean value) { ignoreFnc4 = value; }

    /**
     * The method show the dialog.
     *
     * @param context the context
     * @param title the title of dialog.
     * @param positiveListener the positive listener
     * @param dismissListener the dismiss listener
     */
    @Override
    public final void show(Context context, String title, SelectCallback positiveListener, DismissCallback2 dismissListener) {

        /* Initialize members. */
        this.context = context;

        /* Create the view of dialog. */
        LinearLayout dialogView = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_code128, null);

        /* Get the views. */
        lengthLayout1 = dialogView.findViewById(R.id.linear_length1);

        // The two layouts get no listener; they are only toggled visible or gone by the show and
        // length-type listeners.
        lengthLayout2 = dialogView.findViewById(R.id.linear_length2);

        lengthTypeView = dialogView.findViewById(R.id.length_type);
        lengthTypeView.setOnClickListener(this);

        length1View = dialogView.findViewById(R.id.length1);
        length1View.setOnClickListener(this);

        length2View = dialogView.findViewById(R.id.length2);
        length2View.setOnClickListener(this);

        isbtConcatenationView = dialogView.findViewById(R.id.isbt_concatenation);
        isbtConcatenationView.setOnClickListener(this);

        isbtTableCheck = dialogView.findViewById(R.id.check_isbt_table);
        isbtTableCheck.setOnCheckedChangeListener(this);

        isbtRedundancyView = dialogView.findViewById(R.id.isbt_concatenation_redundancy);
        isbtRedundancyView.setOnClickListener(this);

        reducedQuietZoneCheck = dialogView.findViewById(R.id.code128_reduced_quiet_zone);
        reducedQuietZoneCheck.setOnCheckedChangeListener(this);

        ignoreFnc4Check = dialogView.findViewById(R.id.ignore_code128_fnc4);
        ignoreFnc4Check.setOnCheckedChangeListener(this);

        // Seeded from the held range's type, so setLengthRange should run before show() for the
        // picker to match the lengths.
        lengthTypeOption = new ListPicker(lengthTypeView, LengthType.copyValues());
        lengthTypeOption.setSelected(lengthRange.getLengthType());

        // Both inputs are seeded even when their row is hidden. Switching the type in the dialog
        // then shows the earlier values.
        length1Option = new NumberInputDialog(length1View);
        length1Option.setValue(lengthRange.getFirstLength());
        length2Option = new NumberInputDialog(length2View);
        length2Option.setValue(lengthRange.getSecondLength());

        isbtConcatenationOption = new ListPicker(isbtConcatenationView, ToggleMode.copyValues());
        isbtConcatenationOption.setSelected(isbtMode);

        // Needs this.context, which is assigned at the top of show(), so that assignment must come
        // first.
        isbtRedundancyOption = new NumberUnitInputDialog(isbtRedundancyView, this.context.getResources().getString(R.string.unit_times));
        isbtRedundancyOption.setValue(redundancy);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.action_ok, new Code128PositiveListener(this, positiveListener));
        builder.setNegativeButton(R.string.action_cancel, new Code128NegativeListener(this, dismissListener));
        builder.setCancelable(true);
        builder.setOnCancelListener(new Code128CancelListener(this, dismissListener));
        AlertDialog dialog = builder.create();
        // Registered before show() so row visibility and checkboxes are set when the dialog first
        // appears.
        dialog.setOnShowListener(new Code128ShowListener(this));
        dialog.show();

        LogUtils.log(TAG, Log.DEBUG, "INFO. showDialog()");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.length_type:
            // Only the length type picker gets a callback, so the rows update as soon as a type is
            // picked, before OK.
            lengthTypeOption.show(context, R.string.length_type, new Code128LengthListener(this));
            break;
        case R.id.length1:
            length1Option.show(context, R.string.length1);
            break;
        case R.id.length2:
            length2Option.show(context, R.string.length2);
            break;
        case R.id.isbt_concatenation:
            isbtConcatenationOption.show(context, R.string.isbt_concatenation);
            break;
        case R.id.isbt_concatenation_redundancy:
            isbtRedundancyOption.show(context, R.string.isbt_concatenation_redundancy);
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Handles no ids, so setChecked calls from the show listener cause no side effects.
        switch (buttonView.getId()) {
        }

    }

}
