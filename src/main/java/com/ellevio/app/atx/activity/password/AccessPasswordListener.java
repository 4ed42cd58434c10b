/*
 * Sends the value chosen in a password dialog to the reader's tag protocol as the access password.
 * If the reader rejects it, the error is logged, a message with the error code is shown, and the
 * dialog is put back to its previously saved value.
 */
package com.ellevio.app.atx.activity.password;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.PasswordDialog;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;

import java.util.Locale;

@SuppressWarnings("deprecation")
final class AccessPasswordListener implements SelectCallback
{
	private PasswordActivity activity;

	AccessPasswordListener(PasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSelect(final OptionDialogBase optionBase)
	{
		// The cast expects this callback to be registered only on a PasswordDialog; any other
		// OptionDialogBase would throw ClassCastException here.
		PasswordDialog dialog = (PasswordDialog)optionBase;
		try
		{
			activity.reader.getTagProtocol().setAccessPassword(dialog.getValue());
			// The saved password is the one that a later failure goes back to.
			dialog.setValue(dialog.getValue());
		}
		catch(ResultException e)
		{
			Logger.exception(PasswordActivity.TAG, e, "ERROR. onClick(R.id.password).$onValueChanged() - Failed to save access password");
			DialogHelper.showMessage(activity.getActivity(), String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_set_password), e.getError()), activity.getString(R.string.title_error));
			// Undoes the edit so the dialog does not show a password the reader did not accept.
			dialog.restoreValue();
		}
	}
}
