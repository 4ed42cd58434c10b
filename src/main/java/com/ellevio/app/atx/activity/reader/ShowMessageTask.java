/*
 * Runnable that shows a plain message dialog, with no title argument, using the owning fragment's
 * activity.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.DialogHelper;

final class ShowMessageTask implements Runnable {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	ShowMessageTask(BaseRfidFragment owner, String message) {

		this.owner = owner;
		this.message = message;
	}

	/*===========================================================================
	// Implementation of Methods in 'Runnable' interface
	//===========================================================================*/

	@Override
	public final void run() {

		// The activity is read when the task runs, so it is the fragment's activity at that
		// moment.
		DialogHelper.showMessage(this.owner.getActivity(), this.message);
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private BaseRfidFragment owner = null;
	private String message = null;
}
