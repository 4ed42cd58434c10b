/*
 * Runs one SaveWork and hands its boolean result to a WorkResultTask on the activity's UI thread.
 * The task itself runs on whatever thread calls run. WorkResultTask reads owner, messageRes and
 * refresh back from this object.
 */
package com.ellevio.app.atx.activity.reader;

import android.app.Activity;

final class DeferredWorkTask implements Runnable {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	DeferredWorkTask(BaseRfidFragment owner, SaveWork work, int messageRes, boolean refresh) {

		this.owner = owner;
		this.work = work;
		this.messageRes = messageRes;
		this.refresh = refresh;
	}

	/*===========================================================================
	// Implementation of Methods in 'Runnable' interface
	//===========================================================================*/

	@Override
	public final void run() {

		boolean success = this.work.execute();
		Activity activity = this.owner.getActivity();
		// If the fragment has no activity when the work ends, the result is dropped. No progress
		// hide, error message or widget re-enable happens then.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new WorkResultTask(this, success));
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	final BaseRfidFragment owner;
	/**
	 * String resource that WorkResultTask shows when the work returns false.
	 */
	final int messageRes;
	/**
	 * When true, WorkResultTask re-enables the owner's widgets after the work ends.
	 */
	final boolean refresh;
	private SaveWork work;
}
