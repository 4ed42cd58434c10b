package com.ellevio.app.atx.activity.reader;

final class PropertiesLoadTask implements Runnable {

	private BaseRfidFragment fragment;

	PropertiesLoadTask(BaseRfidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		// The result is stored before onLoaded is posted, so the UI callback reads it.
		fragment.loadResult = fragment.loadingProperties2();
		fragment.getActivity().runOnUiThread(fragment.onLoaded);
	}
}
