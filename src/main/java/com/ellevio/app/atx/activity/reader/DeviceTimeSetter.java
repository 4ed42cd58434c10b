/*
 * Writes the owning TimeSyncActivity's chosen device time to the reader once the user confirms in
 * an option dialog. If the reader rejects the time with a ResultException, the error is logged and
 * shown to the user, with its error value appended to the localized failure text.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;

import java.util.Locale;

final class DeviceTimeSetter implements SelectCallback {
	private TimeSyncActivity owner;

	DeviceTimeSetter(TimeSyncActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onSelect(OptionDialogBase sender) {
		try {
			this.owner.getReader().setTime(this.owner.deviceTime.getDate());
		} catch (ResultException e) {
			Logger.error(this.owner.TAG, e, "ERROR. onReaderSystemTime() - Failed to set time [%s]", new Object[] { this.owner.deviceTime.getDate().toString() });

			this.owner.showMessage(String.format(Locale.US, "%s\r\nError[%s]", new Object[] { this.owner.getResources().getString(R.string.msg_fail_save_device_time), e.getError() }));
		}

		// This runs after both success and failure, so the owner's widgets are re-enabled either
		// way.
		this.owner.enableWidgets(true);
	}
}
