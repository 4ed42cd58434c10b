/*
 * Selection callback for the save-as-list dialog. It starts the fragment's deferred work with a
 * SaveAsListWork.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;

final class SaveListCallback implements SelectCallback {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	SaveListCallback(ReaderFragment2 owner) {

		this.owner = owner;
	}

	/*===========================================================================
	// Implementation of Methods in 'SelectCallback' interface
	//===========================================================================*/

	@Override
	public final void onSelect(OptionDialogBase dialog) {

		// Passes the saving and failure string resources, the flag true and the work. The work is
		// built around this callback, so it reaches the fragment and its file selector through
		// owner.
		this.owner.startWork(R.string.msg_saving_list, R.string.msg_fail_saving_list, true, new SaveAsListWork(this));
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	final ReaderFragment2 owner;
}
