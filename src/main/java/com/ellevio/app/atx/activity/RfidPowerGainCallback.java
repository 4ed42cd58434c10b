/*
 * Select handler for the power gain option. It sends the chosen value to the reader's UHF RFID
 * module and, only if that succeeds, shows it in dBm in the power gain label. On a ResultException
 * it logs the failure, shows an error with the reader's error code and restores the option's
 * previous value. The finally block re-enables the widgets in every case.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

/**
 * RFID option power gain task class
 * 
 */
final class RfidPowerGainCallback implements SelectCallback
{
	/**
	 * RFID option activity.
	 */
	private RfidOptionActivity activity;

	/**
	 * Constructor.
	 */
	RfidPowerGainCallback(RfidOptionActivity activity)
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
			activity.reader.getRfidUhf().setPowerGain(activity.powerGainOption.getValue());
			// The option holds tenths of a dBm. For example, a value of 305 is divided by 10.0 and
			// shown with one decimal as "30.5" followed by the dBm unit string.
			activity.powerGainText.setText(String.format(
				Locale.US, "%.1f %s", activity.powerGainOption.getValue() / (double)10.0f, 
				activity.getResources().getString(R.string.unit_dbm) ));
		}
		catch(ResultException e)
		{
			Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfPowerGain() - Failed to set power gain [%d]", activity.powerGainOption.getValue());
			activity.showError(String.format(
				Locale.US, "%s\r\nError[%s]", 
				activity.getString(R.string.msg_fail_save_rfid_power_gain), 
				e.getError() ));
			// Restoring the option keeps it in line with the label, which still shows the last
			// gain the reader accepted.
			activity.powerGainOption.restoreValue();
		}
		finally
		{
			activity.setEnabledWidgets(true);
		}
	}
}
