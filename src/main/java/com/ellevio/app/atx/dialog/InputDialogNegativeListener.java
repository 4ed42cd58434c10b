/*
 * Handles the negative button of the password dialog. It first hides the soft keyboard tied to the
 * input field's window, then runs the optional dismiss callback and logs the click under
 * PasswordDialog's tag.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class InputDialogNegativeListener implements DialogInterface.OnClickListener {
    private DismissCallback2 listener;
    private InputMethodManager inputMethodManager;
    private EditText input;
    private PasswordDialog owner;

    InputDialogNegativeListener(PasswordDialog passwordDialog, InputMethodManager inputMethodManager, EditText et, DismissCallback2 d) {
        this.owner = passwordDialog;
        this.inputMethodManager = inputMethodManager;
        this.input = et;
        this.listener = d;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Uses the field's window token, so the keyboard opened for this field is closed before
        // control passes to the callback.
        this.inputMethodManager.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        if (this.listener != null) {
            this.listener.onDismiss();
        }
        Logger.log(PasswordDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
