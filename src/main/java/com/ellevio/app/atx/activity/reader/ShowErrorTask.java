/*
 * Runnable that shows a message in a dialog titled with the title_error string, using the owning
 * fragment's activity.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DialogHelper;

final class ShowErrorTask implements Runnable {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	ShowErrorTask(BaseRfidFragment owner, String message) {

		this.owner = owner;
		this.message = message;
	}

	/*===========================================================================
	// Implementation of Methods in 'Runnable' interface
	//===========================================================================*/

	@Override
	public final void run() {

		// The activity and the title are read when the task runs, not when it is built.
		DialogHelper.showMessage(this.owner.getActivity(), this.message, this.owner.getString(R.string.title_error));
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private BaseRfidFragment owner = null;
	private String message = null;
}
