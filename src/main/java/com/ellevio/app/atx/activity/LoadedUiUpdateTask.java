/*
 * Refreshes the option screen on the UI thread after loading. When loadSuccess is set, it copies
 * the loaded version, postal, charset, auto-save and restart-time values into the widgets and then
 * clears the flag. In every case it re-enables the widgets and hides the progress dialog.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class LoadedUiUpdateTask implements Runnable {

	private BarcodeOptionActivity activity;

	LoadedUiUpdateTask(BarcodeOptionActivity instance) {
		activity = instance;
	}

	@Override
	public void run() {

		// After a failed load the widgets keep their earlier values but are still re-enabled
		// below.
		if (activity.loadSuccess) {
			// Update Version
			activity.versionText.setText(activity.versionString);

			// Update Postal
			if (activity.postalSupported) {
				activity.postalText.setText(String.format(Locale.US, "%s", activity.postalOption.getSelected().toString()));
			}

			// Update CharSet Option.
			activity.charsetText.setText(String.format(Locale.US, "%s", activity.charsetDialog.getValue()));

			// Check ATS100
			if ((activity.reader.getReaderModel() != ReaderModel.ATS100) && (activity.reader.getReaderModel() != ReaderModel.ASR250G)) {
				// Update Auto Save.
				activity.autoSaveCheckBox.setChecked(activity.autoSaveMode);
			}

			// Update Restart Time Active
			activity.restartTimeText.setText(String.format(Locale.US, "%s %s", activity.restartTimeOption.getValue(),
					activity.getResources().getString(R.string.unit_ms)));
			
			// Update Enable/Disable
			activity.autoSaveCheckBox.setChecked(activity.autoSaveMode);

			// Clearing the flag means a second run only re-enables controls and leaves the texts
			// unchanged.
			activity.loadSuccess = false;
		}

		// Enable Controls
		activity.setEnabledWidgets(true);

		// Dismiss Progressbar
		ProgressDialogs.hide();

		// Logger
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $$mLoadedProc.run()");
	}

}
