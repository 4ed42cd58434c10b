/*
 * Shows the load-failure dialog on the UI thread. It hides the progress dialog, disables the
 * widgets and maps the activity's loadStep (1 to 8) to a message resource. It adds the last error
 * code for steps past 2 and shows the dialog, whose click goes to ErrorDialogClickListener and
 * finishes the activity.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.app.atx.dialog.ProgressDialogs;

import java.util.Locale;

final class ErrorDialogTask implements Runnable {

	final BarcodeOptionActivity activity;
	private int messageResId;
	private String message;

	ErrorDialogTask(BarcodeOptionActivity instance) {
		activity = instance;
	}

	@Override
	public void run() {

		// Dismiss Progressbar
		ProgressDialogs.hide();

		// Disable UI.
		activity.setEnabledWidgets(false);

		// Get Message Res Id
		switch (activity.loadStep) {
		case 1:
			messageResId = R.string.msg_fail_load_reader_instance;
			break;

		case 2:
			messageResId = R.string.msg_fail_load_barcode_reader_instance;
			break;

		case 3:
			messageResId = R.string.msg_fail_load_disabled_action_key;
			break;

		case 4:
			messageResId = R.string.msg_fail_load_barcode_option;
			break;

		case 5:
			messageResId = R.string.msg_fail_load_symbol;
			break;

		case 6:
			messageResId = R.string.msg_fail_load_charset;
			break;

		case 7:
			messageResId = R.string.msg_fail_load_auto_save_mode;
			break;

		case 8:
			messageResId = R.string.msg_fail_load_barcode_version;
			break;

		// Any other step leaves messageResId as it was from an earlier run.
		default:
			break;
		}

		// Steps 1 and 2 fail on null checks, not exceptions, so lastError is not set for them and
		// only the resource text is shown.
		if ((activity.loadStep == 1) || (activity.loadStep == 2)) {
			message = String.format(Locale.US, "%s",
					activity.getResources().getString(messageResId));
		}
		else {
			// Example: step 6 gives the charset message, a CRLF, then "Error[...]" holding
			// lastError.getError().
			message = String.format(Locale.US, "%s\r\nError[%s]",
					activity.getResources().getString(messageResId), activity.lastError.getError());
		}

		// Show Error Dialog.
		DialogHelper.showMessage(activity,
				message,
				R.string.title_error, android.R.drawable.ic_menu_info_details,
				new ErrorDialogClickListener(this));
	}
}
