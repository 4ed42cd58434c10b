/*
 * Prepares the numeric input field each time the dialog appears. It fills the field with the
 * dialog's current number, selects that text, focuses the field, forces the keyboard open, then
 * redraws the dialog's text.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class IntegerShowListener implements DialogInterface.OnShowListener {
    private NumberUnitInputDialog dialog;
    private EditText input;
    private InputMethodManager inputMethod;

    IntegerShowListener(
            NumberUnitInputDialog dialog,
            EditText input,
            InputMethodManager inputMethod) {
        this.dialog = dialog;
        this.input = input;
        this.inputMethod = inputMethod;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Locale.US keeps the digits ASCII whatever the device locale, so 42 becomes "42".
        input.setText(String.format(Locale.US, "%d", dialog.value));
        // With everything selected, the first keystroke replaces the old number instead of
        // appending to it.
        input.selectAll();
        input.requestFocus();
        inputMethod.showSoftInput(input, InputMethodManager.SHOW_FORCED);
        dialog.refreshText();
        Logger.log(NumberUnitInputDialog.TAG, 3, "INFO. showDialog().onShow()");
    }

}
