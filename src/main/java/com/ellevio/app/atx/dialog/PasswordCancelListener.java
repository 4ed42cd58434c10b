/*
 * Handles a back-button cancel of the password dialog. It hides the soft keyboard and notifies the
 * optional dismiss callback. Nothing is written to the dialog's value, so whatever was typed is
 * dropped.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class PasswordCancelListener implements DialogInterface.OnCancelListener {
    private PasswordDialog2 dialog;
    private InputMethodManager inputMethod;
    private EditText input;
    private DismissCallback2 callback;

    PasswordCancelListener(
            PasswordDialog2 dialog,
            InputMethodManager inputMethod,
            EditText input,
            DismissCallback2 callback) {
        this.dialog = dialog;
        this.inputMethod = inputMethod;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        inputMethod.hideSoftInputFromWindow(input.getWindowToken(), 0);
        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(PasswordDialog2.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
