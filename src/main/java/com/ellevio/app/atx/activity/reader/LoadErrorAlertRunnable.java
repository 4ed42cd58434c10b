/*
 * Builds and shows an error dialog for a failed load from the reader. run() maps the activity's
 * errorStep, 1 to 8, to a message resource, joins that text with a line break and Error[code] from
 * loadError, and passes it to DialogHelper with an ErrorDialogClickListener. errorStep and
 * loadError must be set on the activity before the runnable runs.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DialogHelper;

import java.util.Locale;

final class LoadErrorAlertRunnable implements Runnable {

    private TimeSyncActivity settingsActivity;

    private int messageResId;
    private String message;

    LoadErrorAlertRunnable(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void run() {
        // Step 3, for example, picks msg_fail_load_device_time; a step outside 1 to 8 leaves
        // messageResId as a previous run set it, starting at 0.
        switch (settingsActivity.errorStep) {
            case 1:
                messageResId = R.string.msg_fail_load_disabled_action_key;
                break;
            case 2:
                messageResId = R.string.msg_fail_load_device_firmware_version;
                break;
            case 3:
                messageResId = R.string.msg_fail_load_device_time;
                break;
            case 4:
                messageResId = R.string.msg_fail_load_device_display_off_time;
                break;
            case 5:
                messageResId = R.string.msg_fail_load_device_auto_off_time;
                break;
            case 6:
                messageResId = R.string.msg_fail_load_device_button_mode;
                break;
            case 7:
                messageResId = R.string.msg_fail_load_device_button_notify;
                break;
            case 8:
                messageResId = R.string.msg_fail_load_device_alert_notify;
                break;
        }
        // Locale.US keeps the layout fixed: resource text, then a CRLF, then Error[ with the load
        // error's value ].
        message = String.format(Locale.US, "%s\r\nError[%s]",
                settingsActivity.getResources().getString(messageResId),
                settingsActivity.loadError.getError()
        );

        // Show the load error to the user
        DialogHelper.showMessage(settingsActivity.getActivity(), message,
                R.string.title_error, android.R.drawable.ic_menu_info_details,
                new ErrorDialogClickListener(this)
        );
    }
}
