/*
 * Handles a back-button cancel of the numeric input dialog. It hides the soft keyboard, redraws
 * the dialog's text, then tells the caller through the dismiss callback. No value is written to
 * the dialog, so cancelling leaves its last confirmed number in place.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class IntegerCancelListener implements DialogInterface.OnCancelListener {
    private NumberUnitInputDialog dialog;
    private InputMethodManager inputMethod;
    private EditText input;
    private DismissCallback2 callback;

    IntegerCancelListener(
            NumberUnitInputDialog dialog,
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
        dialog.refreshText();
        // The dismiss callback is optional. A null callback is skipped and the cancel still
        // completes.
        if (callback != null) {
            callback.onDismiss();
        }
        Logger.log(NumberUnitInputDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
