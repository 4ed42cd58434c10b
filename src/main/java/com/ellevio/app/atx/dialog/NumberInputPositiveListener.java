package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * OK button of both number dialogs: hides the keyboard, stores the typed number, redraws the bound
 * view and reports the dialog to the select callback. Text that is not a number leaves value as it
 * was and ends the dialog as Cancel does.
 */
final class NumberInputPositiveListener implements DialogInterface.OnClickListener {
    private SelectCallback listener;
    private DismissCallback2 dismissListener;
    private InputMethodManager inputMethodManager;
    private EditText input;
    private IntegerDialog owner;

    NumberInputPositiveListener(IntegerDialog integerDialog, InputMethodManager inputMethodManager, EditText et, SelectCallback s, DismissCallback2 d) {
        this.owner = integerDialog;
        this.inputMethodManager = inputMethodManager;
        this.input = et;
        this.listener = s;
        this.dismissListener = d;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.inputMethodManager.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        try {
            this.owner.value = Integer.parseInt(this.input.getText().toString().trim());
        } catch (NumberFormatException e) {
            Logger.error(NumberInputDialog.TAG, "ERROR. showDialog().$PositiveButton.onClick() - Invalid number [%s]", this.input.getText());
            this.owner.refreshText();
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }
            return;
        }
        this.owner.refreshText();
        if (this.listener != null) {
            this.listener.onSelect(this.owner);
        }
        Logger.log(NumberInputDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
