/*
 * On a dialog cancel, hides the soft keyboard through the edit field's window token, then calls
 * the optional dismiss callback and logs. The typed text is discarded and the owner's value is not
 * changed.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class HexCancelListener
		implements DialogInterface.OnCancelListener {
	private InputMethodManager inputMethodManager;
	private HexStringDialog owner;
	private DismissCallback2 callback;
	private EditText editText;

	HexCancelListener(HexStringDialog owner, InputMethodManager inputMethodManager, EditText editText, DismissCallback2 callback) {
		this.owner = owner;
		this.inputMethodManager = inputMethodManager;
		this.editText = editText;
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		// Hiding the keyboard is needed because HexShowListener opens it with SHOW_FORCED, which
		// keeps it up until it is hidden explicitly.
		this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);

		if (null != this.callback) {
			this.callback.onDismiss();
		}

		Logger.log(HexStringDialog.TAG, 3, "INFO. showDialog().onCancel()");
	}
	
} // HexCancelListener
