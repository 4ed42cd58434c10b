/*
 * Confirm-button listener for saving a select mask. It disables the fragment's widgets, shows a
 * progress dialog and starts a SelectMaskThread with the given file name.
 */
package com.ellevio.app.atx.activity.reader;

import android.content.DialogInterface;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.ProgressDialogs;

final class SaveConfirmListener implements DialogInterface.OnClickListener {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	SaveConfirmListener(ReaderFragment2 owner, String fileName) {

		this.owner = owner;
		this.fileName = fileName;
	}

	/*===========================================================================
	// Implementation of Methods in 'OnClickListener' interface
	//===========================================================================*/

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Widgets are disabled before the thread starts so the user cannot start a second save
		// while the first runs.
		this.owner.enableWidgets(false);
		ProgressDialogs.show(this.owner.getActivity(), R.string.msg_saving_select_mask);
		// The thread gets the same owner and file name, and all further work happens there.
		new SelectMaskThread(this.owner, this.fileName).start();
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private ReaderFragment2 owner = null;
	private String fileName = null;
}
