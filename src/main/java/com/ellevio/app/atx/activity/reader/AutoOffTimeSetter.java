/*
 * Writes the auto-off time chosen in the activity's dialog to the reader and shows it in settings
 * row 4. The row text is set and the list refreshed before the reader call, so a value of 30 shows
 * as 30 followed by the unit_sec string even if the reader then throws a ResultException. That
 * failure is logged and reported, but no dialog restore follows, so the row keeps the new text.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;

import java.util.Locale;

final class AutoOffTimeSetter implements SelectCallback {

    private TimeSyncActivity settingsActivity;

    AutoOffTimeSetter(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onSelect(OptionDialogBase optionDialogBase) {
		/* Set device auto off time. */
        settingsActivity.adapter.setSummary(
                4,
                String.format(Locale.US, "%d %s",
                        settingsActivity.autoOffTimeDialog.getValue(),
                        settingsActivity.getResources().getString(R.string.unit_sec)
                )
        );
        settingsActivity.adapter.notifyDataSetChanged();

        try {
            settingsActivity.getReader().setAutoOffTime(
                    settingsActivity.autoOffTimeDialog.getValue()
            );
        } catch (ResultException e) {
            Logger.error(settingsActivity.TAG, e, "ERROR. onReaderAutoOffTime() - Failed to set auto off time [%d]",
                    new Object[]{
                            settingsActivity.autoOffTimeDialog.getValue()
                    });

            settingsActivity.showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                    settingsActivity.getResources().getString(R.string.msg_fail_save_device_auto_off_time),
                    e.getError()
            ));
        }

        // Runs after success or a caught failure, re-enabling the widgets.
        settingsActivity.enableWidgets(true);
    }
}
