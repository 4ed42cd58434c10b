/*
 * Shows how many tags the reader holds in its own memory, loads them into the list and deletes
 * them. The count is read off the UI thread by the load task and shown on the UI thread. It is
 * read again after each reader Stop, and that Stop is also how a load of the stored tags ends.
 * Loading sizes the progress bar from the count, and each tag the reader sends back advances it.
 */
package com.ellevio.app.atx.activity.reader;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.DataListAdapter;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;

import java.util.Locale;

/**
 * The stored-data view: the count of the tags that the reader keeps in its memory, loads them into
 * the list (each comes back as a tag read, under a progress bar) and removes them all. The count is
 * read again whenever the reader stops.
 */
public class StoredDataFragment extends BaseRfidFragment implements View.OnClickListener {

	private TextView storedCountText;
	private Button loadButton;
	private Button removeButton;
	private DataListAdapter adapter;
	/**
	 * Written on the loader thread and read on the UI thread, hence volatile; it also sets the
	 * progress bar's maximum.
	 */
	private volatile int storedCount;

	public StoredDataFragment() {
		TAG = StoredDataFragment.class.getCanonicalName();
		fragmentId = 1001;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_stored_data;
	}

	@Override
	protected void initView() {
		adapter = new DataListAdapter(getActivity());
		((ListView) rootView.findViewById(R.id.data_list)).setAdapter(adapter);
		storedCountText = rootView.findViewById(R.id.stored_count);
		loadButton = rootView.findViewById(R.id.action);
		loadButton.setOnClickListener(this);
		removeButton = rootView.findViewById(R.id.remove);
		removeButton.setOnClickListener(this);
		Logger.log(TAG, 3, "INFO. initView()");
	}

	@Override
	protected void exitView() {
		ProgressDialogs.hide();
		Logger.log(TAG, 3, "INFO. exitView()");
	}

	@Override
	protected void enableWidgets(boolean enabled) {
		super.enableWidgets(enabled);
		loadButton.setEnabled(widgetsEnabled);
		removeButton.setEnabled(widgetsEnabled);
	}

	@Override
	protected void completeSetting(int requestCode, Intent data) {
		Logger.log(TAG, 3, "INFO. completeSetting()");
	}

	@Override
	protected boolean loadingProperties() {
		try {
			// On failure the previous count stays and the widgets stay disabled.
			storedCount = getReader().getStoredTagCount();
		} catch (ResultException e) {
			Logger.error(TAG, "ERROR. loadingProperties() - Failed to get stored tag count");
			return false;
		}
		return true;
	}

	@Override
	protected void loadedProperties(boolean result) {
		// Shown even after a failed read, so the text then holds the last good count, or 0 before
		// any.
		storedCountText.setText(getString(R.string.stored_count, storedCount));
		enableWidgets(result);
		Logger.log(TAG, 3, "INFO. loadedProperties() - [%s]", result);
	}

	@Override
	public void onReaderStateChanged(BaseReader sender, ConnectionState state) {
	}

	@Override
	public void onReaderActionChanged(BaseReader sender, ErrorCode error, RfidCommand action, Object obj) {
		if (action == RfidCommand.Stop) {
			// The count is read again off the UI thread; its refresh hides the progress.
			new Thread(new PropertiesLoadTask(this)).start();
		}
		Logger.log(TAG, 3, "EVENT. onReaderActionChanged([%s], %s, %s)", sender, error, action);
	}

	@Override
	public void onReaderReadTag(BaseReader sender, String epc, Object obj) {
		// Each stored tag comes back as an ordinary tag read, and the row count is the progress:
		// for example 40 rows against a maximum of 120.
		adapter.addTag(epc, "", 0.0f, 0.0f);
		ProgressDialogs.setProgress(adapter.getCount());
	}

	@Override
	public void onReaderAccessResult(BaseReader sender, ErrorCode error, RfidCommand action, String epc, String data, Object obj) {
	}

	@Override
	public void onReaderReadBarcode(BaseReader sender, BarcodeSymbology symbology, String codeId, String barcode, Object obj) {
	}

	@Override
	public void onReaderOperationModeChanged(BaseReader sender, ScanMode mode, Object obj) {
	}

	@Override
	public void onReaderPowerGainChanged(BaseReader sender, int level, Object obj) {
	}

	@Override
	public void onReaderBatteryState(BaseReader sender, int state, Object obj) {
	}

	@Override
	public void onReaderKeyChanged(BaseReader sender, KeyType type, KeyAction action, Object obj) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action:
			enableWidgets(false);
			// The list is emptied so the progress starts at 0 and rises toward storedCount.
			adapter.clear();
			ProgressDialogs.showLoading(getActivity(), storedCount);
			ProgressDialogs.setMax(storedCount);
			// Only the start is checked here; on success the widgets stay off until Stop triggers
			// the count reload.
			ErrorCode error = getReader().loadStoredData();
			if (error != ErrorCode.NoError) {
				// No tags will come and no Stop will close the dialog, so it is hidden and the
				// widgets are returned here.
				ProgressDialogs.hide();
				showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_load_stored_data), error));
				enableWidgets(true);
			}
			break;
		case R.id.remove:
			// The list is cleared at once, before the reader confirms the removal.
			adapter.clear();
			startWork(R.string.msg_remove_stored_data, R.string.msg_fail_remove_stored_data, true,
					() -> getReader().removeAllStoredData() == ErrorCode.NoError);
			break;
		}
	}
}
