/*
 * Runs when a number dialog appears. It writes the owner's value into the field as plain decimal
 * digits and selects all of it, so typing replaces the old number. It then focuses the field, asks
 * for the keyboard and redraws the owner's text view.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class NumberInputShowListener implements DialogInterface.OnShowListener {
    private EditText input;
    private InputMethodManager inputMethodManager;
    private NumberInputDialog owner;

    NumberInputShowListener(NumberInputDialog numberInputDialog, EditText editText, InputMethodManager inputMethodManager) {
        this.owner = numberInputDialog;
        this.input = editText;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Locale.US makes the digits the same on every device locale; for example, value 42 is
        // shown as the text 42.
        this.input.setText(String.format(Locale.US, "%d", new Object[]{Integer.valueOf(this.owner.value)}));
        this.input.selectAll();
        this.input.requestFocus();
        this.inputMethodManager.showSoftInput(this.input, 2);
        this.owner.refreshText();
        Logger.log(NumberInputDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
