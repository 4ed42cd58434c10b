/*
 * Applies a restart-time choice from the option dialog: it copies the option's value into
 * activity.restartTime, logs it and re-enables the widgets.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class RestartTimeChangeListener implements SelectCallback {

	private BarcodeOptionActivity activity;

	RestartTimeChangeListener(BarcodeOptionActivity instance) {
		activity = instance;
	}

	@Override
	public void onSelect(OptionDialogBase dialog) {
		// restartTime is the field that LoadReaderTask uses to seed restartTimeOption on the next
		// load.
		activity.restartTime = activity.restartTimeOption.getValue();

		// Logger
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeRestartTime().onValueChanged() - Restart Time[%d]", activity.restartTime);
		
		activity.setEnabledWidgets(true);		
	}

}
