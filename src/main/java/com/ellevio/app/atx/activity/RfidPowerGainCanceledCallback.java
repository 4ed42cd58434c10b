package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;

/**
 * RFID option cancel callback
 * 
 */
final class RfidPowerGainCanceledCallback implements DismissCallback2
{
	/**
	 * RFID option activity.
	 */
	private RfidOptionActivity activity;

	/**
	 * Constructor.
	 */
	 RfidPowerGainCanceledCallback(RfidOptionActivity activity)
	{
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.dialog.DismissCallback2#onDismiss()
	 */
	@Override
	public final void onDismiss()
	{
		activity.setEnabledWidgets(true);
	}
}
