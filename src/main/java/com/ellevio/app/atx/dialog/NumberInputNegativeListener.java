/*
 * Handles the negative button of a number dialog. It closes the soft keyboard for the field's
 * window and redraws the owner's text view from its current value, so the typed text is discarded.
 * It then runs the optional dismiss callback and logs.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class NumberInputNegativeListener implements DialogInterface.OnClickListener {
    private DismissCallback2 listener;
    private InputMethodManager inputMethodManager;
    private EditText input;
    private NumberInputDialog owner;

    NumberInputNegativeListener(NumberInputDialog numberInputDialog, InputMethodManager inputMethodManager, EditText et, DismissCallback2 d) {
        this.owner = numberInputDialog;
        this.inputMethodManager = inputMethodManager;
        this.input = et;
        this.listener = d;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.inputMethodManager.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        this.owner.refreshText();
        if (this.listener != null) {
            this.listener.onDismiss();
        }
        Logger.log(NumberInputDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
