/*
 * Sends the press duration selected in the activity's button-mode dialog to the reader, cast to
 * ButtonNotifyDevice. Unlike the alert and button-notify setters, the summary update sits after
 * the try block, so row 5 is refreshed on both paths. A ResultException is logged, reported as
 * message, line break and Error[code], and the dialog is reverted with restoreValue before that
 * summary is read.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.device.ButtonNotifyDevice;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.event.PressDuration;
import com.ellevio.lib.reader2.Logger;

import java.util.Locale;

final class ButtonModeSetter implements SelectCallback {

    private TimeSyncActivity settingsActivity;

    ButtonModeSetter(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onSelect(OptionDialogBase optionDialogBase) {
		/* Set device button mode */
        // The dialog value must be a PressDuration, or the cast throws ClassCastException.
        try {
            ((ButtonNotifyDevice) settingsActivity.getReader()).setButtonNotifyTime (
                    (PressDuration) settingsActivity.buttonModeDialog.getSelected()
            );
        } catch (ResultException e) {
            Logger.error(settingsActivity.TAG, e, "ERROR. onReaderButtonMode() - Failed to set notify term [%s]",
                    new Object[]{
                            settingsActivity.buttonModeDialog.getSelected()
                    });

            settingsActivity.showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                    settingsActivity.getResources().getString(R.string.msg_fail_save_device_button_mode),
                    e.getError()
            ));

            // Must run before the summary below so row 5 shows the previous selection rather than
            // the refused one.
            settingsActivity.buttonModeDialog.restoreValue();
        }

        // Row 5 shows the mode the reader took, or the restored one after a refusal.
        settingsActivity.adapter.setSummary (
                5,
                settingsActivity.buttonModeDialog.getSelected().toString()
        );
        settingsActivity.adapter.notifyDataSetChanged();

        // Reached on success and after a caught failure alike.
        settingsActivity.enableWidgets(true);
    }
}
