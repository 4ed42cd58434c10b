/*
 * Runs the inventory screen. The checked method sets the reader's operation mode and picks which
 * list shows, and the action button starts or stops RFID inventory or barcode decoding. Read
 * events from the reader fill the shared data list, and a running total counts every read. In
 * barcode mode each Stop is followed, after the configured restart time, by a new decode until the
 * user stops; the running flag carries this between onClick, stop and onReaderActionChanged.
 * Saving, save-as and the battery interval go through dialogs or a background work item.
 */
package com.ellevio.app.atx.activity.reader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.activity.BarcodeOptionActivity;
import com.ellevio.app.atx.adapter.DataListAdapter;
import com.ellevio.app.atx.adapter.KeyListAdapter;
import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.app.atx.dialog.FileSelectDialog;
import com.ellevio.app.atx.dialog.NumberUnitInputDialog;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModel;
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
 * The inventory view: reads RFID tags or barcodes into one list, each once with its read count, or
 * lists the keys pressed on the reader; the read method sets the reader's operation mode. The list
 * is saved to a generated or a picked file, a tag's EPC is copied or set as the select mask, and
 * the battery report interval is set here.
 */
public class ReaderFragment2 extends BaseRfidFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Holds both tag and barcode rows; kind 0 marks a tag, and only tag rows react to taps.
	 */
	DataListAdapter tagAdapter;
	KeyListAdapter keyAdapter;
	/**
	 * Shows and edits the battery report interval in intervalText, in milliseconds;
	 * loadingProperties fills it from the reader.
	 */
	NumberUnitInputDialog batteryInterval;
	TextView intervalText;
	Clipboard clipboard;
	FileSelectDialog fileSelector;
	boolean selectMaskOk;

	private RadioGroup methodGroup;
	private RadioButton methodRfid;
	private RadioButton methodBarcode;
	private RadioButton methodKey;
	private ListView dataList;
	private ListView keyList;
	private TextView totalText;
	private Button actionButton;
	private Button clearButton;
	private Button saveButton;
	private Button saveAsButton;
	/**
	 * Starts the next barcode decode. It runs at once when reading starts, and is posted again
	 * after each Stop while running.
	 */
	private final Runnable restartScanTask = new RestartScanTask(this);

	/** Whether reading was started here and not yet stopped; a barcode decode then starts again. */
	private boolean running;
	/**
	 * Counts every read event, not distinct rows: the same tag read three times adds 3 here.
	 */
	private int totalCount;

	public ReaderFragment2() {
		TAG = ReaderFragment2.class.getCanonicalName();
		fragmentId = 1000;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_inventory;
	}

	@Override
	protected void initView() {
		methodGroup = rootView.findViewById(R.id.method_type);
		methodGroup.setOnCheckedChangeListener(this);
		methodRfid = rootView.findViewById(R.id.method_rfid);
		methodBarcode = rootView.findViewById(R.id.method_barcode);
		methodKey = rootView.findViewById(R.id.method_key_event_only);

		tagAdapter = new DataListAdapter(getActivity());
		dataList = rootView.findViewById(R.id.data_list);
		dataList.setAdapter(tagAdapter);
		dataList.setOnItemClickListener(this);
		dataList.setOnItemLongClickListener(this);
		keyAdapter = new KeyListAdapter(getActivity());
		keyList = rootView.findViewById(R.id.key_list);
		keyList.setAdapter(keyAdapter);
		totalText = rootView.findViewById(R.id.total_count);

		actionButton = button(R.id.action);
		clearButton = button(R.id.clear);
		saveButton = button(R.id.action_save_list);
		saveAsButton = button(R.id.action_save_as_list);
		intervalText = rootView.findViewById(R.id.time);
		intervalText.setOnClickListener(this);

		batteryInterval = new NumberUnitInputDialog(intervalText, getString(R.string.unit_ms));
		fileSelector = new FileSelectDialog();
		clipboard = new Clipboard(getActivity());
	}

	private Button button(int id) {
		Button button = rootView.findViewById(id);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	protected void exitView() {
		// Leaving the view stops a read in progress, whether it was started here or the reader
		// still reports itself busy.
		if (running || getReader().getAction() != RfidCommand.Stop) {
			stop();
		}
	}

	@Override
	protected void enableWidgets(boolean enabled) {
		super.enableWidgets(enabled);
		// While reading, only the action (stop) and clear stay.
		boolean idle = enabled && !running;
		// A method stays off when the reader lacks that module, even when idle.
		methodRfid.setEnabled(idle && getReader().getRfidUhf() != null);
		methodBarcode.setEnabled(idle && getReader().getBarcode() != null);
		methodKey.setEnabled(idle);
		// The key-only method has nothing to start, so the action button is off there whatever the
		// state.
		actionButton.setEnabled(enabled && !methodKey.isChecked());
		clearButton.setEnabled(enabled);
		saveButton.setEnabled(idle);
		saveAsButton.setEnabled(idle);
		intervalText.setEnabled(idle);
	}

	@Override
	protected void completeSetting(int requestCode, Intent data) {
	}

	@Override
	protected boolean loadingProperties() {
		// Runs off the UI thread, so only the dialog's value is set here; its text is refreshed in
		// loadedProperties.
		batteryInterval.setValue(getReader().getBatteryInterval());
		// The reader turns its action key off on each connect: the trigger starts reading here.
		if (getReader().getReaderModel() != ReaderModel.ATD100) {
			try {
				getReader().setEnabled(true);
			} catch (ResultException e) {
				// A refused key enable fails the whole load, which leaves the widgets disabled.
				Logger.error(TAG, e, "ERROR. loadingProperties() - Failed to enable key action");
				return false;
			}
		}
		return true;
	}

	@Override
	protected void loadedProperties(boolean result) {
		batteryInterval.refreshText();
		// Prefers RFID when the reader has the module, else barcode; the change of check fires
		// onCheckedChanged, which sets the operation mode before the widgets are enabled.
		methodGroup.check(getReader().getRfidUhf() != null ? R.id.method_rfid : R.id.method_barcode);
		enableWidgets(result);
	}

	/** The UI step after the select-mask thread: hides its progress and tells a failure. */
	void selectMaskSaved(boolean success) {
		ProgressDialogs.hide();
		if (!success) {
			showErrorMessage(getString(R.string.msg_fail_save_rfid_select_mask));
		}
		enableWidgets(true);
	}

	private void stop() {
		// Cleared first, so the Stop event that follows is not taken as a reason to restart the
		// barcode decode.
		running = false;
		rootView.removeCallbacks(restartScanTask);
		// The checked method decides which module to stop, so the method must not change while
		// reading; enableWidgets keeps the choices off then.
		if (methodBarcode.isChecked()) {
			getReader().getBarcode().stopDecode();
		} else {
			getReader().getRfidUhf().stop();
		}
	}

	private void addCount() {
		totalCount++;
		totalText.setText(String.format(Locale.US, "%d", totalCount));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action:
			// The widgets come back on through onReaderActionChanged, or below when the inventory
			// fails to start.
			enableWidgets(false);
			// A reader that is still busy counts as running, so the button stops it even if the
			// read was not started here.
			if (running || getReader().getAction() != RfidCommand.Stop) {
				stop();
			} else if (methodBarcode.isChecked()) {
				running = true;
				// The first decode starts at once; later decodes are posted after each Stop.
				restartScanTask.run();
			} else {
				running = true;
				ErrorCode error = getReader().getRfidUhf().startInventory();
				// A refused start undoes running and re-enables the widgets at once, since no Stop
				// will arrive.
				if (error != ErrorCode.NoError) {
					running = false;
					showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_start_inventory), error));
					enableWidgets(true);
				}
			}
			break;
		case R.id.clear:
			tagAdapter.clear();
			keyAdapter.clear();
			// The total resets with both lists, so it counts only the reads since the last clear.
			totalCount = 0;
			totalText.setText("0");
			break;
		case R.id.action_save_list:
			// Runs off the UI thread under a progress message; refresh true enables the widgets
			// again when it ends.
			startWork(R.string.msg_saving_list, R.string.msg_fail_saving_list, true, new SaveListWork(this));
			break;
		case R.id.action_save_as_list:
			fileSelector.show(getActivity(), R.string.save_as, new SaveListCallback(this), new ResetCallback(this));
			// The widgets are disabled while the file dialog is open.
			enableWidgets(false);
			break;
		case R.id.time:
			batteryInterval.show(getActivity(), "", new BatteryIntervalCallback(this), new RestoreCallback(this));
			enableWidgets(false);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The key list replaces the data list only for the key-only method; the rows in both lists
		// are kept.
		dataList.setVisibility(checkedId == R.id.method_key_event_only ? View.GONE : View.VISIBLE);
		keyList.setVisibility(checkedId == R.id.method_key_event_only ? View.VISIBLE : View.GONE);
		// Example: the barcode method gives ScanMode.Barcode, key-only gives KeyEventOnly, and
		// RFID falls through to Normal.
		ScanMode mode = checkedId == R.id.method_barcode ? ScanMode.Barcode
				: checkedId == R.id.method_key_event_only ? ScanMode.KeyEventOnly : ScanMode.Normal;
		try {
			getReader().setOperationMode(mode);
		} catch (ResultException e) {
			Logger.error(TAG, e, "ERROR. onCheckedChanged() - Failed to set operation mode [%s]", mode);
			// The lists have already switched, so a refused mode still leaves the view showing the
			// new method.
			showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_changed_action), e.getError()));
		}
		// Re-applies the current state so the action button follows the new method, for example
		// turning off for key-only.
		enableWidgets(widgetsEnabled);
	}

	/** A tag's EPC, shown; OK copies it. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (tagAdapter.getKind(position) == 0) {
			String epc = tagAdapter.getLabel(position);
			DialogHelper.showMessage(getActivity(), epc, R.string.epc, android.R.drawable.ic_menu_info_details, new CopyTextListener(this, epc));
		}
	}

	/** Asks whether the tag becomes the select mask. */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (tagAdapter.getKind(position) == 0) {
			DialogHelper.showQuestion(getActivity(), R.string.msg_set_select_mask, R.string.title_select_mask,
					new SaveConfirmListener(this, tagAdapter.getLabel(position)));
		}
		// Returns true to consume the press so no tap follows, even on barcode rows.
		return true;
	}

	@Override
	public void onReaderStateChanged(BaseReader sender, ConnectionState state) {
	}

	@Override
	public void onReaderActionChanged(BaseReader sender, ErrorCode error, RfidCommand action, Object obj) {
		if (error != ErrorCode.NoError) {
			showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_changed_action), error));
		}
		// A Stop during a barcode run schedules the next decode after
		// BarcodeOptionActivity.restartTime and keeps running true, so the button still reads
		// stop.
		if (action == RfidCommand.Stop && running && methodBarcode.isChecked()) {
			rootView.postDelayed(restartScanTask, BarcodeOptionActivity.restartTime);
		} else if (action == RfidCommand.Stop) {
			running = false;
		}
		// Any action other than Stop means the reader is busy, so the button offers stop.
		actionButton.setText(running || action != RfidCommand.Stop ? R.string.action_stop : R.string.action_start);
		enableWidgets(true);
	}

	@Override
	public void onReaderReadTag(BaseReader sender, String epc, Object obj) {
		tagAdapter.addTag(epc, "", 0f, 0f);
		addCount();
	}

	@Override
	public void onReaderAccessResult(BaseReader sender, ErrorCode error, RfidCommand action, String epc, String data, Object obj) {
	}

	@Override
	public void onReaderReadBarcode(BaseReader sender, BarcodeSymbology symbology, String codeId, String barcode, Object obj) {
		tagAdapter.addBarcode(symbology, codeId, barcode);
		addCount();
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
		// Keys are recorded whatever the method, but the key list is visible only for key-only.
		keyAdapter.recordKey(type.toString(), action.toString());
	}
}
