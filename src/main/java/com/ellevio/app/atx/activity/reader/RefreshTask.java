/*
 * Runnable that refreshes the owning fragment's views from its current reader and then hides the
 * shared progress dialog.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.ProgressDialogs;

final class RefreshTask implements Runnable {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	RefreshTask(BaseRfidFragment owner) {

		this.owner = owner;
	}

	/*===========================================================================
	// Implementation of Methods in 'Runnable' interface
	//===========================================================================*/

	@Override
	public final void run() {

		((BaseRfidFragment)this.owner).refreshReader(((BaseRfidFragment)this.owner).reader);
		// Hidden only after refreshReader returns, so the progress dialog stays up for the whole
		// refresh.
		ProgressDialogs.hide();
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private BaseRfidFragment owner = null;
}
