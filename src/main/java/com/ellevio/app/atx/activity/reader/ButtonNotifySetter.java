/*
 * Applies the button-notify setting from the activity's dialog to the reader, cast to
 * ButtonNotifyDevice. Settings row 6 and the list refresh happen inside the try, only after
 * setButtonNotify returns. On a ResultException the value is logged, an error message with the
 * code is shown, and the dialog reverts to its prior value; widgets are then re-enabled either
 * way.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.device.ButtonNotifyDevice;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;

import java.util.Locale;

final class ButtonNotifySetter implements SelectCallback {

    private TimeSyncActivity settingsActivity;

    ButtonNotifySetter(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onSelect(OptionDialogBase optionDialogBase) {
		/* Set device button notify */

        try {
            ((ButtonNotifyDevice) settingsActivity.getReader()).setButtonNotify(
                    settingsActivity.buttonNotifyDialog.getValue()
            );

            settingsActivity.adapter.setSummary(
                    6,
                    settingsActivity.buttonNotifyDialog.getValue().toString()
            );
            settingsActivity.adapter.notifyDataSetChanged();
        } catch (ResultException e) {
            Logger.error(settingsActivity.TAG, e, "ERROR. onReaderButtonNotify() - Failed to set button notify [%s]",
                    new Object[]{
                            settingsActivity.buttonNotifyDialog.getValue()
                    });


            settingsActivity.showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                    settingsActivity.getResources().getString(R.string.msg_fail_save_device_button_notify),
                    e.getError()
            ));

            // Reverts the dialog to its prior value; row 6 was never updated on this path, so both
            // keep the old value.
            settingsActivity.buttonNotifyDialog.restoreValue();
        }

        settingsActivity.enableWidgets(true);
    }
}
