/*
 * Runs when the numeric input dialog's Cancel button is pressed. It does the same as the cancel
 * path: hide the keyboard, redraw the dialog's text from its unchanged value, and notify the
 * optional dismiss callback.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class IntegerNegativeClickListener implements DialogInterface.OnClickListener {
    private NumberUnitInputDialog dialog;
    private InputMethodManager inputMethod;
    private EditText input;
    private DismissCallback2 callback;

    IntegerNegativeClickListener(
            NumberUnitInputDialog dialog,
            InputMethodManager inputMethod,
            EditText input,
            DismissCallback2 callback) {
        this.dialog = dialog;
        this.inputMethod = inputMethod;
        this.input = input;
        this.callback = callback;
    }

    /**
     * A button click dismisses the dialog without cancelling it, so this listener and
     * IntegerCancelListener do not both run for one close.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        inputMethod.hideSoftInputFromWindow(input.getWindowToken(), 0);
        dialog.refreshText();
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(NumberUnitInputDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
