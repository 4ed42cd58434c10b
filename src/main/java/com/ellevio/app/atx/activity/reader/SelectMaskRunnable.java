/*
 * Runs on the UI thread and passes the worker thread's success flag to the fragment's
 * selectMaskSaved.
 */
package com.ellevio.app.atx.activity.reader;

final class SelectMaskRunnable implements Runnable {
	private SelectMaskThread thread;

	SelectMaskRunnable(SelectMaskThread parent) {
		this.thread = parent;
	}

	@Override
	public final void run() {
		this.thread.owner.selectMaskSaved(this.thread.success);
	}
}
