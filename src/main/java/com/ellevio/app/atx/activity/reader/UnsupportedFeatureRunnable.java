/*
 * Shows an error dialog saying the function is unsupported, built from the owning fragment's
 * activity and strings, as a Runnable that can be posted to run later.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DialogHelper;

final class UnsupportedFeatureRunnable implements Runnable {

	private BaseRfidFragment owner;

	UnsupportedFeatureRunnable(BaseRfidFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogHelper.showMessage(owner.getActivity(), owner.getString(R.string.msg_not_support_function), owner.getString(R.string.title_error));
	}

}
