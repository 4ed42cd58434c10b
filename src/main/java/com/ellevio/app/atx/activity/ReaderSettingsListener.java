/*
 * A dismiss hook that turns the activity's widgets back on; its body matches
 * ReaderSettingsCallback.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;

final class ReaderSettingsListener implements DismissCallback2 {

	private BarcodeOptionActivity activity;

	ReaderSettingsListener(BarcodeOptionActivity instance) {
		activity = instance;
	}

	@Override
	public void onDismiss() {
		activity.setEnabledWidgets(true);
	}
}
