/*
 * When the PasswordDialog appears, fills the text field with the owner's current value, selects
 * all of it, focuses the field and opens the soft keyboard. The owner, the field and the input
 * method manager are all supplied by the caller at construction.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class TextInputShowListener implements DialogInterface.OnShowListener {
    private PasswordDialog dialog;

    private EditText editText;

    private InputMethodManager inputMethodManager;

    TextInputShowListener(
            PasswordDialog owner,
            EditText editText,
            InputMethodManager inputMethodManager) {
        this.dialog = owner;
        this.editText = editText;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.editText.setText(this.dialog.value);
        // Selecting everything means the first keystroke replaces the old value instead of
        // appending to it.
        this.editText.selectAll();
        // Focus is requested before showSoftInput so that the keyboard opens for this field, with
        // SHOW_FORCED asking for it without a user tap.
        this.editText.requestFocus();
        this.inputMethodManager.showSoftInput(
            this.editText, InputMethodManager.SHOW_FORCED);

        Logger.log(PasswordDialog.TAG, 3,
            "INFO. showDialog().onShow()");
    }
}
