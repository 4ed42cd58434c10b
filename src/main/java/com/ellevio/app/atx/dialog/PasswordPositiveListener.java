/*
 * Commits the password dialog on OK. It hides the keyboard, takes the typed text as the dialog's
 * value and redraws the dialog's text view. It then passes the dialog to the optional select
 * callback, which reads the entry from that value.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class PasswordPositiveListener implements DialogInterface.OnClickListener {
    private PasswordDialog2 dialog;
    private InputMethodManager inputMethod;
    private EditText input;
    private SelectCallback callback;

    PasswordPositiveListener(
            PasswordDialog2 dialog,
            InputMethodManager inputMethod,
            EditText input,
            SelectCallback callback) {
        this.dialog = dialog;
        this.inputMethod = inputMethod;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        inputMethod.hideSoftInputFromWindow(input.getWindowToken(), 0);
        // Reads the field's real text, not the masked display. It is stored before refreshText and
        // the callback, so both see the new entry.
        dialog.value = input.getText().toString();
        dialog.refreshText();
        // A null callback is skipped, but the value has already been stored either way.
        if (callback != null) {
            callback.onSelect(dialog);
        }
        Logger.log(PasswordDialog2.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
