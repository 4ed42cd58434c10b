/*
 * Shows an editable number field in an AlertDialog, with listeners that share the dialog, the
 * InputMethodManager and the EditText. The show listener fills the field from the inherited value
 * and opens the keyboard. The positive listener handles OK and receives both callbacks. The
 * negative and cancel listeners hide the keyboard, redraw the text view and call the dismiss
 * callback.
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

public class NumberInputDialog extends IntegerDialog {
    static final String TAG;

    static {
        TAG = "cj";
    }

    public NumberInputDialog() {
    }

    public NumberInputDialog(TextView textView) {
        super(textView);
    }

    @Override
    public final void show(Context context, String title, SelectCallback onSelectListener, DismissCallback2 onDismissListener) {
        // A disabled bound text view blocks the dialog. With no text view, it always opens.
        if (this.textView==null || this.textView.isEnabled()) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            LinearLayout content = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_number, null);
            EditText editText = content.findViewById(R.id.value);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A null title is turned into an empty string before setTitle.
            if (StringUtil.isNullOrEmpty(title)) {
                title = "";
            }
            builder.setTitle(title);
            builder.setView(content);
            builder.setPositiveButton(R.string.action_ok, new NumberInputPositiveListener(this, inputMethodManager, editText, onSelectListener, onDismissListener));
            builder.setNegativeButton(R.string.action_cancel, new NumberInputNegativeListener(this, inputMethodManager, editText, onDismissListener));
            builder.setCancelable(true);
            builder.setOnCancelListener(new NumberInputCancelListener(this, inputMethodManager, editText, onDismissListener));
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new NumberInputShowListener(this, editText, inputMethodManager));
            // Touches outside do nothing. The back key still cancels, because the builder was made
            // cancelable.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Logger.log(TAG, 3, "INFO. showDialog()");
        }
    }
}
