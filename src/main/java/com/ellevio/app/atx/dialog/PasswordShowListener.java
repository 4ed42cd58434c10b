/*
 * Prepares the password field each time the dialog appears. It copies the dialog's value into the
 * field, selects it, focuses it and forces the soft keyboard open.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class PasswordShowListener implements DialogInterface.OnShowListener {
    private PasswordDialog2 dialog;
    private EditText input;
    private InputMethodManager inputMethod;

    PasswordShowListener(
            PasswordDialog2 dialog,
            EditText input,
            InputMethodManager inputMethod) {
        this.dialog = dialog;
        this.input = input;
        this.inputMethod = inputMethod;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // show() has just set the value to "", so this normally empties the field.
        input.setText(dialog.value);
        input.selectAll();
        input.requestFocus();
        inputMethod.showSoftInput(input, InputMethodManager.SHOW_FORCED);
        Logger.log(PasswordDialog2.TAG, 3, "INFO. showDialog().onShow()");
    }
}
