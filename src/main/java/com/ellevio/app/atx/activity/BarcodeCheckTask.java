/*
 * Runs the work item's check, then posts the boolean result to the activity's UI thread as a
 * BarcodeCheckResultTask.
 */
package com.ellevio.app.atx.activity;

final class BarcodeCheckTask implements Runnable {

	/**
	 * activity and mode are package-visible because BarcodeCheckResultTask reads both.
	 */
	final BarcodeOptionActivity activity;
	final int mode;
	private WorkTask checker;

	BarcodeCheckTask(BarcodeOptionActivity instance, WorkTask checker2, int checkMode) {
		activity = instance;
		checker = checker2;
		mode = checkMode;
	}

	@Override
	public void run() {
		// Do Check
		boolean result = checker.doWork();

		// Set Result
		activity.runOnUiThread(new BarcodeCheckResultTask(this, result));
	}
}
