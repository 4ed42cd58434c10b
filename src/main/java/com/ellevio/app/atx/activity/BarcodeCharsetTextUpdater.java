/*
 * Runnable that copies the charset dialog's current value into the activity's charset label,
 * reaching the activity through the owning BarcodeDefaultSymbolWork.
 */
package com.ellevio.app.atx.activity;

import java.util.Locale;

final class BarcodeCharsetTextUpdater implements Runnable {
	private BarcodeDefaultSymbolWork task;
	
	BarcodeCharsetTextUpdater(BarcodeDefaultSymbolWork task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		task.activity.charsetText.setText(String.format(Locale.US, "%s", task.activity.charsetDialog.getValue()));
	}
}
