/*
 * Select handler for the inventory time option. It sends the chosen value to the reader's UHF RFID
 * module and, only when that succeeds, shows it in the inventory time label in milliseconds. A
 * ResultException is logged, reported with the reader's error code and undone by restoring the
 * option. The finally block re-enables the widgets on every path.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

/**
 * RFID option inventory set task class
 * 
 */
final class RfidInventoryTimeCallback implements SelectCallback
{
	/**
	 * RFID option activity.
	 */
	private RfidOptionActivity activity;

	/**
	 * Constructor.
	 */
	 RfidInventoryTimeCallback(RfidOptionActivity activity)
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
			activity.reader.getRfidUhf().setInventoryTime(activity.inventoryTimeOption.getValue());
			// This line runs only after setInventoryTime succeeds. For example, a value of 500
			// shows as "500" followed by the ms unit string.
			activity.inventoryTimeText.setText(String.format(
				Locale.US, "%d %s", activity.inventoryTimeOption.getValue(), 
				activity.getResources().getString(R.string.unit_ms) ));
		}
		catch(ResultException e)
		{
			Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfInventoryTime() - Failed to set inventory time [%d]", activity.inventoryTimeOption.getValue());
			activity.showError(String.format(
				Locale.US, "%s\r\nError[%s]", 
				activity.getString(R.string.msg_fail_save_rfid_inventory_time), 
				e.getError() ));
			// The option goes back to its previous value, so it again matches the label, which was
			// never changed on this path.
			activity.inventoryTimeOption.restoreValue();
		}
		finally
		{
			activity.setEnabledWidgets(true);
		}
	}
}
