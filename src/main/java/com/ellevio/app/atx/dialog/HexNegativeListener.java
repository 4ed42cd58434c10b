/*
 * Runs the same steps as HexCancelListener, but on the Cancel button: it hides the keyboard, calls
 * the optional dismiss callback and logs. The owner's value is left as it was before the dialog
 * opened.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class HexNegativeListener
		implements DialogInterface.OnClickListener {
	private HexStringDialog owner;
	private InputMethodManager inputMethodManager;
	private EditText editText;
	private DismissCallback2 callback;

	HexNegativeListener(HexStringDialog owner, InputMethodManager inputMethodManager, EditText editText, DismissCallback2 callback) {
		this.owner = owner;
		this.inputMethodManager = inputMethodManager;
		this.editText = editText;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The keyboard was forced open on show, so it must be hidden here or it stays up after the
		// dialog closes.
		this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);

		if (null != this.callback) {
			this.callback.onDismiss();
		}

		Logger.log(HexStringDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
	}
	
} // HexNegativeListener
