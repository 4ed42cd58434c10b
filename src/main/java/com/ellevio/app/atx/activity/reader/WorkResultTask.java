/*
 * Runs on the UI thread after a DeferredWorkTask's work ends. It hides the progress dialog, shows
 * the failure message from the parent if the work failed, and re-enables the owner's widgets when
 * the parent's refresh flag is set.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.app.atx.dialog.ProgressDialogs;

final class WorkResultTask implements Runnable {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	WorkResultTask(DeferredWorkTask parent, boolean success) {

		this.parent = parent;
		this.success = success;
	}

	/*===========================================================================
	// Implementation of Methods in 'Runnable' interface
	//===========================================================================*/

	@Override
	public final void run() {

		// Hidden first, so a failure dialog is not covered by the progress dialog.
		ProgressDialogs.hide();

		if (!this.success) {
			// Only this resource is shown on failure. A work that already showed its own error
			// leads to two dialogs.
			DialogHelper.showMessage(this.parent.owner.getActivity(), this.parent.messageRes);
		}

		// When refresh is false, widgets stay as the work left them.
		if (this.parent.refresh) {
			this.parent.owner.enableWidgets(true);
		}
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private DeferredWorkTask parent = null;
	private boolean success = false;
}
