/*
 * Applies the alert-notify choice from the activity's dialog to the reader when a selection is
 * made. The reader is cast to ButtonNotifyDevice and given alertNotifyDialog's value; settings row
 * 7 shows the new value only if that call succeeds. On a ResultException the failure is logged,
 * shown as message, line break and Error[code], and the dialog is restored to its earlier value.
 * Widgets are re-enabled afterward in both cases.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.device.ButtonNotifyDevice;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;

import java.util.Locale;

final class AlertNotifySetter implements SelectCallback {

    private TimeSyncActivity settingsActivity;

    AlertNotifySetter(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onSelect(OptionDialogBase optionDialogBase) {
		/* Set device alert notify */
        try {
            ((ButtonNotifyDevice) settingsActivity.getReader()).setAlertNotify(
                    settingsActivity.alertNotifyDialog.getValue()
            );

            // Inside the try, so row 7 changes only after the reader accepts the value.
            settingsActivity.adapter.setSummary (
                    7,
                    settingsActivity.alertNotifyDialog.getValue().toString()
            );
            settingsActivity.adapter.notifyDataSetChanged();
        } catch (ResultException e) {
            Logger.error(settingsActivity.TAG, e, "ERROR. onReaderAlertNotify() - Failed to set alert notify [%s]",
                    new Object[]{
                            settingsActivity.alertNotifyDialog.getValue()
                    });

            settingsActivity.showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                    settingsActivity.getResources().getString(R.string.msg_fail_save_device_alert_notify),
                    e.getError()
            ));

            settingsActivity.alertNotifyDialog.restoreValue();
        }

        settingsActivity.enableWidgets(true);
    }
}
