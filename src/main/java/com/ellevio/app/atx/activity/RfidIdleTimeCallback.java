/*
 * Select handler for the idle time option. It sends the chosen value to the reader's UHF RFID
 * module and, only if that succeeds, shows the value in the idle time label in milliseconds. On a
 * ResultException it logs the failure, shows an error with the reader's error code and rolls the
 * option back. The finally block re-enables the widgets in every case.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

/**
 * RFID option idle time task class
 * 
 */
final class RfidIdleTimeCallback implements SelectCallback
{
	/**
	 * RFID option activity.
	 */
	private RfidOptionActivity activity;

	/**
	 * Constructor.
	 */
	RfidIdleTimeCallback(RfidOptionActivity activity)
	{
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.dialog.SelectCallback#onSelect(com.ellevio.app.atx.dialog.OptionDialogBase)
	 */
	@Override
	public final void onSelect(OptionDialogBase owner)
	{
		try
		{
			activity.reader.getRfidUhf().setIdleTime(activity.idleTimeOption.getValue());
			// The label is updated only after setIdleTime returns. For example, a value of 200
			// displays as "200" followed by the ms unit string.
			activity.idleTimeText.setText(String.format(
				Locale.US, "%d %s", activity.idleTimeOption.getValue(), 
				activity.getResources().getString(R.string.unit_ms) ));
		}
		catch(ResultException e)
		{
			Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfIdleTime() - Failed to set idle time [%d]", activity.idleTimeOption.getValue());
			activity.showError(String.format(
				Locale.US, "%s\r\nError[%s]", 
				activity.getString(R.string.msg_fail_save_rfid_idle_time), 
				e.getError() ));
			// Rolling back keeps the option in line with the label, which still shows the last
			// value the reader accepted.
			activity.idleTimeOption.restoreValue();
		}
		finally
		{
			activity.setEnabledWidgets(true);
		}
	}
}
