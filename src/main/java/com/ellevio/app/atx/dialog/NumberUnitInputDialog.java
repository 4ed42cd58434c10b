/*
 * Shows a number field with a fixed unit label beside it, and renders the bound text view as the
 * value followed by the unit. OK goes to NumberInputPositiveListener, as in NumberInputDialog. The
 * negative button, cancel and show events go to IntegerNegativeClickListener,
 * IntegerCancelListener and IntegerShowListener.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.util.StringUtil;

import java.util.Locale;

public class NumberUnitInputDialog extends IntegerDialog {
    static final String TAG;
    /**
     * Set once at construction. It appears both in the dialog's unit label and after the number in
     * refreshText.
     */
    private String unit;

    static {
        TAG = "co";
    }

    public NumberUnitInputDialog(String unit) {
        this.unit = unit;
    }

    public NumberUnitInputDialog(TextView textView, String unit) {
        super(textView);
        this.unit = unit;
    }

    @Override
    public final void refreshText() {
        if (this.textView != null) {
            // For example, value 30 with unit "min" gives the text "30 min"; Locale.US fixes the
            // digit form.
            this.textView.setText(String.format(Locale.US, "%d %s", new Object[]{Integer.valueOf(this.value), this.unit}));
        }
    }

    @Override
    public final void show(Context context, String title, SelectCallback onSelectListener, DismissCallback2 onDismissListener) {
        // The same gate as NumberInputDialog, written as an early return: a disabled bound text
        // view blocks the dialog, and a missing one does not.
        if (this.textView != null && !this.textView.isEnabled()) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        LinearLayout content = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_num_unit, null);
        EditText editText = content.findViewById(R.id.value);
        ((TextView) content.findViewById(R.id.unit)).setText(this.unit);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title becomes empty before it reaches the builder.
        if (StringUtil.isNullOrEmpty(title)) {
            title = "";
        }
        builder.setTitle(title);
        builder.setView(content);
        builder.setPositiveButton(R.string.action_ok, new NumberInputPositiveListener(this, inputMethodManager, editText, onSelectListener, onDismissListener));
        builder.setNegativeButton(R.string.action_cancel, new IntegerNegativeClickListener(this, inputMethodManager, editText, onDismissListener));
        builder.setCancelable(true);
        builder.setOnCancelListener(new IntegerCancelListener(this, inputMethodManager, editText, onDismissListener));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new IntegerShowListener(this, editText, inputMethodManager));
        // Touches outside do not dismiss it. The back key still cancels through
        // IntegerCancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Logger.log(TAG, 3, "INFO. showDialog()");
    }
}
