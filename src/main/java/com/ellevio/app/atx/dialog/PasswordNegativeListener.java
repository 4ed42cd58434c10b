/*
 * Runs on the password dialog's Cancel button. It hides the soft keyboard and calls the optional
 * dismiss callback, leaving the dialog's value as show() set it.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class PasswordNegativeListener implements DialogInterface.OnClickListener {
    private PasswordDialog2 dialog;
    private InputMethodManager inputMethod;
    private EditText input;
    private DismissCallback2 callback;

    PasswordNegativeListener(
            PasswordDialog2 dialog,
            InputMethodManager inputMethod,
            EditText input,
            DismissCallback2 callback) {
        this.dialog = dialog;
        this.inputMethod = inputMethod;
        this.input = input;
        this.callback = callback;
    }

    /**
     * A button click dismisses without cancelling, so PasswordCancelListener does not also run.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        inputMethod.hideSoftInputFromWindow(input.getWindowToken(), 0);
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(PasswordDialog2.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
