/*
 * Wraps DialogHelper.showMessage in a Runnable so a message can be posted to the activity's UI
 * thread with runOnUiThread.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DialogHelper;

final class ShowMessageTask implements Runnable {

	private BarcodeOptionActivity activity;
	private String message;

	ShowMessageTask(BarcodeOptionActivity instance, String message2) {
		activity = instance;
		message = message2;
	}

	@Override
	public void run() {
		DialogHelper.showMessage(activity, message);
	}
}
