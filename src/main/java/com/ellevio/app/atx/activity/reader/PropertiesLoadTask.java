package com.ellevio.app.atx.activity.reader;

import android.app.Activity;

final class PropertiesLoadTask implements Runnable {

	private BaseRfidFragment fragment;

	PropertiesLoadTask(BaseRfidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		// The result is stored before onLoaded is posted, so the UI callback reads it.
		fragment.loadResult = fragment.loadingProperties();
		// A view replaced while it loaded has left its activity and shows nothing.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(fragment.onLoaded);
		}
	}
}
