package com.ellevio.app.atx.activity.password;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.PasswordDialog;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;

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
		try
		{
			activity.reader.getTagProtocol().setAccessPassword(((PasswordDialog)optionBase).getValue());
		}
		catch(ResultException e)
		{
			Logger.exception(PasswordActivity.TAG, e, "ERROR. onClick(R.id.password).$onValueChanged() - Failed to save access password");
		}
	}
}
