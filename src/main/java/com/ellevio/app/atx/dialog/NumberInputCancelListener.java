/*
 * Handles cancelling a number dialog. It hides the soft keyboard for the field's window, redraws
 * the owner's text view from its unchanged value, then runs the optional dismiss callback and
 * logs. The typed text is never read, so cancelling keeps the previous number.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class NumberInputCancelListener implements DialogInterface.OnCancelListener {
    private DismissCallback2 listener;
    private InputMethodManager inputMethodManager;
    private EditText input;
    private NumberInputDialog owner;

    NumberInputCancelListener(NumberInputDialog numberInputDialog, InputMethodManager inputMethodManager, EditText et, DismissCallback2 d) {
        this.owner = numberInputDialog;
        this.inputMethodManager = inputMethodManager;
        this.input = et;
        this.listener = d;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.inputMethodManager.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        this.owner.refreshText();
        if (this.listener != null) {
            this.listener.onDismiss();
        }
        Logger.log(NumberInputDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
