/*
 * Shows an error dialog, titled with title_error, on the selection fragment's activity, holding
 * the message so that showError can post it through runOnUiThread.
 */
package com.ellevio.app.atx.activity.search;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DialogHelper;

final class ShowSelectionErrorRunnable implements Runnable
{
	private SearchRfidTagSelectionFragment fragment;
	private String message;

	ShowSelectionErrorRunnable(SearchRfidTagSelectionFragment fragment, String message)
	{
		this.fragment = fragment;
		this.message = message;
	}
	
	@Override
	public final void run()
	{
		// getActivity is read when the runnable runs on the UI thread, not when it is created.
		DialogHelper.showMessage(this.fragment.getActivity(), message, this.fragment.getString(R.string.title_error));
	}

}
