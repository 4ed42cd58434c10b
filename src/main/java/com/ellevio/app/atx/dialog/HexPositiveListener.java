/*
 * On OK, hides the keyboard and copies the edit field's text into the owner's value. It then
 * refreshes the owner's bound view and passes the owner to the optional select callback, which
 * reads the new value from the dialog object.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class HexPositiveListener
		implements DialogInterface.OnClickListener {
	private SelectCallback listener;
	private HexStringDialog owner;
	
	private InputMethodManager inputMethodManager;
	 
	private EditText editText;
	

	HexPositiveListener(HexStringDialog owner, InputMethodManager inputMethodManager, EditText editText, SelectCallback listener) {
		this.owner = owner;
		this.inputMethodManager = inputMethodManager;
		this.editText = editText;
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The keyboard must be closed explicitly because HexShowListener forced it open.
		this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);

		// Stored exactly as typed. refreshText runs before onSelect, so the view matches value when
		// the callback runs.
		this.owner.value = this.editText.getText().toString();
		this.owner.refreshText();
		
		if (null != this.listener) {
			// The callback receives the HexStringDialog itself, not the string, so it reads the
			// value from the owner.
			this.listener.onSelect(this.owner);
		}

		Logger.log(HexStringDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
		
	} // onClick()

}
