/*
 * Re-enables the activity's widgets when the dialog using this DismissCallback2 is dismissed.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;

final class ReaderSettingsCallback implements DismissCallback2 {

	private BarcodeOptionActivity activity;

	ReaderSettingsCallback(BarcodeOptionActivity instance) {
		activity = instance;
	}

	@Override
	public void onDismiss() {
		activity.setEnabledWidgets(true);
	}
}
