/*
 * Handles a back-button cancel of a PasswordDialog. It hides the soft keyboard using the input
 * field's window token, calls the optional dismiss callback and logs under PasswordDialog's tag.
 * No value on the dialog is changed.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class ValueCancelListener implements DialogInterface.OnCancelListener {
    private PasswordDialog dialog;
    private InputMethodManager inputMethod;
    private EditText input;
    private DismissCallback2 callback;

    ValueCancelListener(
            PasswordDialog dialog,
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
        // A null callback is skipped.
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(PasswordDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
