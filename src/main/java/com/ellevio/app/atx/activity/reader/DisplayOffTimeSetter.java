/*
 * Writes the display-off time chosen in the activity's dialog to the reader and reports it in
 * settings row 3. As in the auto-off setter, the row text, built as the number then the unit_sec
 * string, is set and refreshed before the reader call. A ResultException from the reader is logged
 * and shown as message, line break and Error[code]; the dialog is not restored, so row 3 keeps the
 * new value. Widgets are re-enabled at the end.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.device.BaseReader;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;

import java.util.Locale;

final class DisplayOffTimeSetter implements SelectCallback {

    private TimeSyncActivity settingsActivity;

    DisplayOffTimeSetter(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onSelect(OptionDialogBase optionDialogBase) {
		/* Set device display off time. */
        settingsActivity.adapter.setSummary(
                3,
                String.format(Locale.US, "%d %s",
                        settingsActivity.displayOffTimeDialog.getValue(),
                        settingsActivity.getResources().getString(R.string.unit_sec)
                )
        );
        // Refreshes the list before the reader is touched, so the new row text appears first.
        settingsActivity.adapter.notifyDataSetChanged();

        // getReader() is cast to BaseReader for setDisplayOffTime.
        try {
            ((BaseReader) settingsActivity.getReader()).setDisplayOffTime(
                   settingsActivity.displayOffTimeDialog.getValue()
            );
        } catch (ResultException e) {
            Logger.error(settingsActivity.TAG, e, "ERROR. onReaderDisplayOffTime() - Failed to set display off time [%d]",
                    new Object[]{
                            settingsActivity.displayOffTimeDialog.getValue()
                    });

            settingsActivity.showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                    settingsActivity.getResources().getString(R.string.msg_fail_save_device_display_off_time),
                    e.getError()
            ));
        }

        settingsActivity.enableWidgets(true);
    }
}
