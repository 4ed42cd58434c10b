/*
 * Posted to the UI thread as the last step of every SaveSelectMaskTask run, re-enabling the
 * activity's widgets.
 */
package com.ellevio.app.atx.activity;

final class SaveSelectMaskDone implements Runnable {
	private SaveSelectMaskTask task;

	SaveSelectMaskDone(SaveSelectMaskTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Set busy flag
        this.task.activity.setEnabledWidgets(true);
    }
}
