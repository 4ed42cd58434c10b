/*
 * Runnable that copies the charset dialog's current value into the activity's charset label,
 * reaching the activity through the owning BarcodeCharacterSetCallback.
 */
package com.ellevio.app.atx.activity;

import java.util.Locale;

final class BarcodeCharsetViewUpdater implements Runnable {
	private BarcodeCharacterSetCallback task;
	
	BarcodeCharsetViewUpdater(BarcodeCharacterSetCallback task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		task.activity.charsetText.setText(String.format(Locale.US, "%s", task.activity.charsetDialog.getValue()));
	}
}
