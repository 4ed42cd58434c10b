/*
 * Dismiss callback for the restore dialog. When the dialog closes, it re-enables the owning
 * fragment's widgets.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.DismissCallback2;

final class RestoreCallback implements DismissCallback2 {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	RestoreCallback(ReaderFragment2 owner) {

		this.owner = owner;
	}

	/*===========================================================================
	// Implementation of Methods in 'DismissCallback2' interface
	//===========================================================================*/

	@Override
	public final void onDismiss() {

		// Runs on every dismissal, with no check of what happened in the dialog.
		this.owner.enableWidgets(true);
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private ReaderFragment2 owner = null;
}
