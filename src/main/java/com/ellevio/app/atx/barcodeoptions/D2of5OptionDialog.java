/*
 * Edits the length limits for the D2of5 barcode option in an AlertDialog. show() inflates the
 * layout, seeds a type picker and two number inputs from lengths, and attaches the OK, Cancel,
 * cancel and show listeners, which work on this object's package-private fields. Only the OK
 * listener writes back into lengths before it calls the select callback, so callers read the
 * result through getLengths().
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

public class D2of5OptionDialog extends OptionDialogBase implements View.OnClickListener {
    static final String TAG = "ak";

    private TextView lengthTypeView;
    private TextView length1View;
    private TextView length2View;

    /**
     * Package-private so that the listener classes in this package can reach the picker, rows and
     * inputs. All of them are null until show() runs.
     */
    ListPicker lengthTypeController;
    LinearLayout lengthLayout1;
    LinearLayout lengthLayout2;
    NumberInputDialog length1Controller;
    NumberInputDialog length2Controller;
    /**
     * Starts with first length 0 and second length 55. setLengths and the OK button change this
     * object in place, so getLengths returns the same instance every time.
     */
    LengthRange lengths = new LengthRange(0, 55);

    public final LengthRange getLengths() {
        return lengths;
    }
    /**
     * Copies only the two numbers from ranges and then derives the type, ignoring ranges' own
     * type. For example, (0,0) gives AnyLength, (12,0) gives OneLength, (20,10) gives TwoLength,
     * and (4,55), (10,10) and (0,8) all give Range.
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

    /**
     * Kept from show() so that onClick can open the sub-pickers with the same context.
     */
    private Context context = null;

    @Override
    public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 dismissCallback) {

        this.context = context;

        LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_d2of5, null);

        lengthLayout1 = layout.findViewById(R.id.linear_length1);
        lengthLayout2 = layout.findViewById(R.id.linear_length2);

        lengthTypeView = layout.findViewById(R.id.length_type);
        lengthTypeView.setOnClickListener(this);

        length1View = layout.findViewById(R.id.length1);
        length1View.setOnClickListener(this);

        length2View = layout.findViewById(R.id.length2);
        length2View.setOnClickListener(this);

        // Seeded from lengths on every show(), so a reopened dialog starts from the last accepted
        // or set values.
        lengthTypeController = new ListPicker(lengthTypeView, LengthType.copyValues());
        lengthTypeController.setSelected(lengths.getLengthType());

        length1Controller = new NumberInputDialog(length1View);
        length1Controller.setValue(lengths.getFirstLength());

        length2Controller = new NumberInputDialog(length2View);
        length2Controller.setValue(lengths.getSecondLength());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(layout);

        builder.setPositiveButton(R.string.action_ok, new D2of5PositiveListener(this, selectCallback));
        builder.setNegativeButton(R.string.action_cancel, new D2of5NegativeListener(this, dismissCallback));
        builder.setCancelable(true);
        builder.setOnCancelListener(new D2of5CancelListener(this, dismissCallback));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new D2of5ShowListener(this));
        dialog.show();

        LogUtils.logger.log(TAG, 3, "INFO. showDialog()");
    }

    @Override
    public void onClick(View v) {

        // Dispatches taps by view id. Only the type picker gets a callback, which updates row
        // visibility; the number inputs hold their values until OK reads them.
        switch (v.getId()) {
            case R.id.length_type:
                lengthTypeController.show(context, R.string.length_type, new D2of5LengthTypeCallback(this));
                break;
            case R.id.length1:
                length1Controller.show(context, R.string.length1);
                break;
            case R.id.length2:
                length2Controller.show(context, R.string.length2);
                break;
        }
    }
}
