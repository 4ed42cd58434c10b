/*
 * Sets the enabled state of the activity's listed buttons and its auto-save check box in one pass,
 * using a value fixed when the task is built. As a Runnable it can be posted to the UI thread.
 */
package com.ellevio.app.atx.activity;

final class SetControlsEnabledTask implements Runnable {

	private BarcodeOptionActivity activity;
	/**
	 * The value is captured at construction, so a queued task applies the state that was asked for
	 * then, not a later one.
	 */
	private boolean enabled;

	SetControlsEnabledTask(BarcodeOptionActivity instance, boolean value) {
		activity = instance;
		enabled = value;
	}

	@Override
	public void run() {

		activity.symbologyButton.setEnabled(enabled);
		activity.postalButton.setEnabled(enabled);
		activity.charsetButton.setEnabled(enabled);
		activity.restartTimeButton.setEnabled(enabled);
		activity.versionButton.setEnabled(enabled);
		activity.disableAllButton.setEnabled(enabled);
		activity.saveButton.setEnabled(enabled);
		activity.usbChargingButton.setEnabled(enabled);
		activity.settingsButton.setEnabled(enabled);
		activity.resetButton.setEnabled(enabled);
		activity.listButton.setEnabled(enabled);
		activity.autoSaveCheckBox.setEnabled(enabled);
		activity.autoSaveCheckBox.setEnabled(enabled);
	}

}
