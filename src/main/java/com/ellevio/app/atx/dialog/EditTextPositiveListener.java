package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellevio.lib.reader2.Logger;

/**
 * OK-button handler for the password dialog.
 */
final class EditTextPositiveListener implements DialogInterface.OnClickListener {
	private PasswordDialog dialog;
	private InputMethodManager inputMethod;
	private EditText editText;
	private SelectCallback listener;

	EditTextPositiveListener(PasswordDialog dialog,
			InputMethodManager inputMethod, EditText editText, SelectCallback listener) {
		this.dialog = dialog;
		this.inputMethod = inputMethod;
		this.editText = editText;
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Hides the soft keyboard through the edit field's window token before the text is read
		// and the callback fires.
		inputMethod.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// The dialog's text is replaced only on OK. refreshText runs after the new value is stored,
		// so it sees that value.
		dialog.value = editText.getText().toString();
		dialog.refreshText();
		if (listener != null) {
			listener.onSelect(dialog);
		}
		Logger.log(PasswordDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
	}
}
