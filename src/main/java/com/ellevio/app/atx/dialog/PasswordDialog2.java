/*
 * Asks the user for a password in an alert dialog whose field shows only mask characters. show
 * builds the dialog and wires four listeners that share the dialog's value. The show listener
 * fills the field from that value. OK copies the typed text into it, refreshes the text view and
 * hands the dialog to the select callback. Cancel or back only hide the keyboard and notify the
 * dismiss callback.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;

public class PasswordDialog2 extends InputDialog {
    static final String TAG = "ct";

    /**
     * Shared with MaskedSequence, which draws every character with it.
     */
    static char maskChar = '*';

    @Override
    public void refreshText() {
        if (textView == null) {
            return;
        }

        textView.setText(value);
    }

    @Override
    public void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 cancelCallback) {
        // A text view that is present but disabled suppresses the dialog entirely.
        if (textView != null && !textView.isEnabled()) {
            return;
        }

        // Cleared on every show, so the field opens empty and a cancel leaves the value empty.
        value = "";

        final InputMethodManager inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.dialog_password, null);
        EditText input = layout.findViewById(R.id.value);

        input.setTransformationMethod(new MaskingTransformation(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(layout);
        builder.setPositiveButton(
                R.string.action_ok,
                new PasswordPositiveListener(this, inputMethod, input, selectCallback));
        builder.setNegativeButton(
                R.string.action_cancel,
                new PasswordNegativeListener(this, inputMethod, input, cancelCallback));
        builder.setCancelable(true);
        builder.setOnCancelListener(new PasswordCancelListener(this, inputMethod, input, cancelCallback));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new PasswordShowListener(this, input, inputMethod));

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Logger.log(TAG, 3, "INFO. showDialog()");
    }
}
