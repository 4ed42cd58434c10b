package com.ellevio.app.atx.activity.reader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.activity.BarcodeOptionActivity;
import com.ellevio.app.atx.activity.MainActivity;
import com.ellevio.app.atx.activity.RfidOptionActivity;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;

/**
 * A view that the main screen shows beside its menu. It inflates its layout, loads the reader's
 * properties off the UI thread under a progress message, runs work items the same way, opens
 * settings screens, and gets the reader's events from the main screen through its hooks.
 */
public abstract class BaseRfidFragment extends Fragment {

	protected String TAG;
	protected int fragmentId;
	protected View rootView;
	protected boolean widgetsEnabled;

	BaseReader reader;
	volatile boolean loadResult;
	final Runnable onLoaded = new RefreshTask(this);

	protected abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void exitView();

	/** The result of the settings screen that showSetting opened with this request code. */
	protected abstract void completeSetting(int requestCode, Intent data);

	/** Runs off the UI thread; its result reaches loadedProperties on the UI thread. */
	protected abstract boolean loadingProperties();

	protected abstract void loadedProperties(boolean result);

	public abstract void onReaderStateChanged(BaseReader sender, ConnectionState state);

	public abstract void onReaderActionChanged(BaseReader sender, ErrorCode error, RfidCommand action, Object obj);

	public abstract void onReaderReadTag(BaseReader sender, String epc, Object obj);

	public abstract void onReaderAccessResult(BaseReader sender, ErrorCode error, RfidCommand action, String epc, String data, Object obj);

	public abstract void onReaderReadBarcode(BaseReader sender, BarcodeSymbology symbology, String codeId, String barcode, Object obj);

	public abstract void onReaderOperationModeChanged(BaseReader sender, ScanMode mode, Object obj);

	public abstract void onReaderPowerGainChanged(BaseReader sender, int level, Object obj);

	public abstract void onReaderBatteryState(BaseReader sender, int state, Object obj);

	public abstract void onReaderKeyChanged(BaseReader sender, KeyType type, KeyAction action, Object obj);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		reader = ((MainActivity) activity).getReader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		initView();
		enableWidgets(false);
		ProgressDialogs.show(getActivity(), R.string.msg_initialize_view);
		new Thread(new PropertiesLoadTask(this)).start();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		exitView();
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		completeSetting(requestCode, data);
	}

	public BaseReader getReader() {
		return reader;
	}

	protected void enableWidgets(boolean enabled) {
		widgetsEnabled = enabled;
	}

	/** The loaded properties reach the widgets (RefreshTask, after loadingProperties). */
	void refreshReader(BaseReader reader) {
		loadedProperties(loadResult);
	}

	/**
	 * Runs the work off the UI thread with the widgets disabled under the progress message; a
	 * failure shows failMsg, and refresh enables the widgets again afterwards.
	 */
	protected void startWork(int progressMsg, int failMsg, boolean refresh, SaveWork work) {
		enableWidgets(false);
		ProgressDialogs.show(getActivity(), progressMsg);
		new Thread(new DeferredWorkTask(this, work, failMsg, refresh)).start();
	}

	/** Opens the settings screen of this type (5: the RFID options, 6: the barcode options) for a result. */
	protected void showSetting(int type) {
		Class<?> screen;
		switch (type) {
		case 5:
			screen = RfidOptionActivity.class;
			break;
		case 6:
			screen = BarcodeOptionActivity.class;
			break;
		default:
			getActivity().runOnUiThread(new UnsupportedFeatureRunnable(this));
			return;
		}
		startActivityForResult(new Intent(getActivity(), screen)
				.putExtra("position", getActivity().getIntent().getIntExtra("position", -1)), type);
	}

	protected void showMessage(String message) {
		getActivity().runOnUiThread(new ShowMessageTask(this, message));
	}

	protected void showErrorMessage(String message) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new ShowErrorTask(this, message));
	}
}
