/*
 * Holds a minimum and a maximum value for Codablock A and shows an AlertDialog to edit them. show
 * binds a number editor to each of two TextViews, seeded from the stored values, and tapping a
 * field opens its editor. Only the OK listener writes the edited numbers back, so Cancel or a
 * cancelled dialog keeps the old values.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.LogUtils;

/**
 * Option dialog for Codablock A.
 */

public class CodablockAOptionsDialog extends OptionDialogBase implements View.OnClickListener {

    final static String TAG = "k";

    /**
     * Created in show and read by the OK and show listeners, so these are null before show runs.
     */
    NumberInputDialog minEditor;
    NumberInputDialog maxEditor;

    /**
     * Stored values with their defaults. Only the setters and the OK listener change them.
     */
    int minValue = 1;
    int maxValue = 600;

    public final int getMinValue() {
        return minValue;
    }

    public final void setMinValue(int value) {
        minValue = value;
    }

    public final int getMaxValue() {
        return maxValue;
    }

    public final void setMaxValue(int value) {
        maxValue = value;
    }

    /**
     * Kept from show so onClick can open the editors.
     */
    private Context context = null;

    @Override
    public final void show(Context context, String title, SelectCallback callback, DismissCallback2 dismissCallback){
        //layout

        this.context = context;
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(
                context, R.layout.dialog_barcode_option_spc_2d_codablock_a, null);

        minView = layout.findViewById(R.id.min);
        minView.setOnClickListener(this);

        maxView = layout.findViewById(R.id.max);
        maxView.setOnClickListener(this);

        // New editors are built on each show and start from the stored values, so unconfirmed
        // edits from an earlier showing are not carried over.
        minEditor = new NumberInputDialog(minView);
        minEditor.setValue(this.minValue);

        maxEditor = new NumberInputDialog(maxView);
        maxEditor.setValue(this.maxValue);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(layout);
        //Set Btn
        builder.setPositiveButton(R.string.action_ok, new CodablockAOkListener(this, callback));
        builder.setNegativeButton(R.string.action_cancel, new CodablockANegativeListener(this, dismissCallback));
        // The back key closes the dialog through the cancel listener, which notifies the dismiss
        // callback just as the Cancel button does.
        builder.setCancelable(true);
        builder.setOnCancelListener(new CodablockACancelListener(this, dismissCallback));

        AlertDialog dialog = builder.create();
        //Dialog Listener
        dialog.setOnShowListener(new CodablockAShowListener(this));
        dialog.show();

        LogUtils.logger.log(TAG, 3, "INFO. showDialog()");
    }


    //--------------------------------VIEW---------------------------------


    private TextView minView;

    private TextView maxView;


    // Opens the editor for the clicked field
    @Override
    public void onClick(View v)
    {
        // Ids other than min and max are ignored.
        switch (v.getId()) {
            case R.id.min:
                minEditor.show(context, R.string.min);
                break;
            case R.id.max:
                maxEditor.show(context, R.string.max);
                break;
        }
    }
}
