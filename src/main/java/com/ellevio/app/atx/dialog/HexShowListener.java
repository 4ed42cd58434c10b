/*
 * On show, loads the owner's current value into the edit field and selects all of it, so typing
 * replaces it. It then focuses the field and forces the soft keyboard open.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class HexShowListener
		implements DialogInterface.OnShowListener {
	private HexStringDialog owner;
	private EditText editText;
	private InputMethodManager inputMethodManager;

	HexShowListener(HexStringDialog owner, EditText editText, InputMethodManager inputMethodManager) {
		this.owner = owner;
		this.editText = editText;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public final void onShow(DialogInterface dialog) {

		this.editText.setText(this.owner.value);
		this.editText.selectAll();
		this.editText.requestFocus();

		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly. For that reason the
		// positive, negative and cancel listeners each call hideSoftInputFromWindow.
		this.inputMethodManager.showSoftInput(this.editText, InputMethodManager.SHOW_FORCED);

		Logger.log(HexStringDialog.TAG, 3, "INFO. showDialog().onShow()");
	}
	
} // HexShowListener
