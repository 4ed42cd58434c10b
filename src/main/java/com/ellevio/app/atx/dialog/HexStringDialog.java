/*
 * Free-text entry dialog for the value held by InputDialog. show inflates a layout, builds an
 * AlertDialog around its EditText and wires four listeners, all sharing that EditText and an
 * InputMethodManager created per call. The show listener fills the field from value and opens the
 * keyboard. OK stores the text back into value, refreshes the bound view and calls the select
 * callback. Cancel and back-cancel only close the keyboard and call the dismiss callback, so value
 * keeps its earlier content.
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
 * Text Input Dialog
 */
public class HexStringDialog
        extends InputDialog {

    /**
     * Constants
     */
    static final String TAG = "ar";

    ///////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    public HexStringDialog() {
    }

    /**
     * Binds the dialog to a view. show does nothing while that view is disabled.
     */
    public HexStringDialog(TextView view) {
        super(view);
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Methods

    @Override
    public final void show(final Context parentContext, final String title, final SelectCallback callback, final DismissCallback2 cancelCallback) {

        // A null textView means the dialog is unbound, and then it always opens.
        if (textView != null) {
            if (!textView.isEnabled()) {
                return;
            }
        }

        // Obtained from the caller's context and shared by the four listeners, which show and hide
        // the keyboard with it.
        final InputMethodManager manager = (InputMethodManager) parentContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        final LinearLayout dialogLayout = (LinearLayout) LinearLayout.inflate(parentContext, R.layout.dialog_hex_string, null);
        final EditText editText = dialogLayout.findViewById(R.id.value);
        final AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);

        builder.setTitle(title);
        builder.setView(dialogLayout);

        // Command: OK
        builder.setPositiveButton(R.string.action_ok, new HexPositiveListener(this, manager,
                editText, callback));

        // Command: Cancel
        builder.setNegativeButton(R.string.action_cancel, new HexNegativeListener(this, manager,
                editText, cancelCallback));

        // Event: Cancel
        builder.setCancelable(true);
        // setCancelable(true) lets the back key cancel the dialog, and this listener gives that
        // path the same effect as the Cancel button.
        builder.setOnCancelListener(new HexCancelListener(this, manager, editText,
                cancelCallback));

        // Show
        final AlertDialog dialog = builder.create();

        // Event: Show
        dialog.setOnShowListener(new HexShowListener(this, editText, manager));

        // Taps outside do not close the dialog, so only OK, Cancel or back end it, and each of
        // those hides the keyboard.
        dialog.setCanceledOnTouchOutside(false);
        // The show listener was attached before show, so onShow fills the field for this display.
        dialog.show();

        Logger.log(TAG, 3, "INFO. showDialog()");

    } // showDialog()

} // HexStringDialog
