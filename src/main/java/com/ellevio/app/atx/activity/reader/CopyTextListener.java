/*
 * Click listener for a dialog button that copies a fixed text to the owning fragment's clipboard.
 */
package com.ellevio.app.atx.activity.reader;

import android.content.DialogInterface;

import com.ellevio.lib.util.StringUtil;

final class CopyTextListener implements DialogInterface.OnClickListener {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	CopyTextListener(ReaderFragment2 owner, String text) {

		this.owner = owner;
		this.text = text;
	}

	/*===========================================================================
	// Implementation of Methods in 'OnClickListener' interface
	//===========================================================================*/

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// With no clipboard on the fragment, the click does nothing. Otherwise the text is passed
		// through StringUtil.getNull before it is copied.
		if (this.owner.clipboard != null) {
			this.owner.clipboard.copy(StringUtil.getNull(this.text));
		}
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private ReaderFragment2 owner = null;
	private String text = null;
}
