/*
 * Password-entry dialog built on InputDialog. Each show call first resets value to empty. It then
 * builds an AlertDialog around the access-password layout's EditText and wires shared listener
 * classes for OK, Cancel, back-cancel and show. refreshText copies value unchanged into the bound
 * view. Like HexStringDialog, show returns early while the bound view is disabled, and the dialog
 * cannot be closed by tapping outside.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Password Dialog
 */
public class PasswordDialog
        extends InputDialog {

    /**
     * Constants
     */
    static final String TAG = "a";

    ///////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    public PasswordDialog() {
    }

    /**
     * Binds the dialog to a view. While that view is disabled showDialog does nothing, and
     * refreshText writes the entered value into it.
     */
    public PasswordDialog(TextView view) {
        super(view);
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Methods

    @Override
    public final void refreshText() {

        // An unbound dialog has no view to write to.
        if (textView == null)
            return;

        // No masking or formatting is applied here.
        textView.setText(value);

    } // refreshText()

    @Override
    public final void show(final Context parentContext, final String title, final SelectCallback callback, final DismissCallback2 cancelCallback) {

        // A null textView means unbound, so the dialog always opens.
        if (textView != null) {
            if (!textView.isEnabled()) {
                return;
            }
        }

        // Reset at the start of every show, before any listener or the dialog sees it, so a
        // previous entry is not carried into this one.
        value = "";

        // One InputMethodManager and one EditText are shared by all four listeners created below.
        final InputMethodManager manager = (InputMethodManager) parentContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        final LinearLayout dialogLayout = (LinearLayout) LinearLayout.inflate(parentContext, R.layout.dialog_access_password, null);
        final EditText editText = dialogLayout.findViewById(R.id.value);
        final AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);

        builder.setTitle(title);
        builder.setView(dialogLayout);

        // Command: OK
        builder.setPositiveButton(R.string.action_ok, new EditTextPositiveListener(this, manager,
                editText, callback));

        // Command: Cancel
        builder.setNegativeButton(R.string.action_cancel, new InputDialogNegativeListener(this,
                manager, editText, cancelCallback));

        // Event: Cancel
        builder.setCancelable(true);
        // setCancelable(true) lets the back key cancel the dialog, and this listener receives the
        // same cancelCallback as the Cancel button.
        builder.setOnCancelListener(new ValueCancelListener(this, manager, editText, cancelCallback));

        // Show
        final AlertDialog dialog = builder.create();

        // Event: Show
        dialog.setOnShowListener(new TextInputShowListener(this, editText, manager));

        // Outside taps are ignored, so only OK, Cancel or back close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Logger.log(TAG, 3, "INFO. showDialog()");

    } // showDialog()

} // PasswordDialog
