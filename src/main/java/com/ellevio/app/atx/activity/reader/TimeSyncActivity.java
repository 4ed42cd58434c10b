/*
 * Shows the reader's device settings as rows of an expandable option list and lets the user change
 * them. The load reads each setting in numbered steps into the dialog that edits it and into a
 * text per option key, and skips what the reader model does not support. A failure records its
 * step and error and posts an alert. Tapping a settable row disables the list and opens that
 * setting's dialog, while the second and third groups open the RFID and barcode option screens.
 */
package com.ellevio.app.atx.activity.reader;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.OptionListAdapter;
import com.ellevio.app.atx.dialog.DateTimePicker;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.NotifyMethodDialog;
import com.ellevio.app.atx.dialog.NumberUnitInputDialog;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.device.ButtonNotifyDevice;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.PressDuration;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The option view (menu row 1003): the reader's device settings in the first group of the option
 * list, each settable row opening its dialog; the RFID and barcode groups open their option
 * screens.
 */
public class TimeSyncActivity extends BaseRfidFragment
		implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	/**
	 * Builds its rows from the reader; setSummary uses the same option keys that onChildClick
	 * switches on.
	 */
	OptionListAdapter adapter;
	DateTimePicker deviceTime;
	NumberUnitInputDialog displayOffTimeDialog;
	NumberUnitInputDialog autoOffTimeDialog;
	ListPicker buttonModeDialog;
	NotifyMethodDialog buttonNotifyDialog;
	NotifyMethodDialog alertNotifyDialog;

	/** The load's step (1 to 8) when it failed, and the reader's answer. */
	int errorStep;
	ResultException loadError;

	private ExpandableListView optionList;
	/** The rows' texts by option key, as the load reads them. */
	private final String[] summaries = new String[8];

	public TimeSyncActivity() {
		TAG = TimeSyncActivity.class.getCanonicalName();
		fragmentId = 1003;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_option;
	}

	@Override
	protected void initView() {
		adapter = new OptionListAdapter(getActivity(), getReader());
		optionList = rootView.findViewById(R.id.option_list);
		optionList.setAdapter(adapter);
		optionList.setOnGroupClickListener(this);
		optionList.setOnChildClickListener(this);
		// The device group starts open, since its rows are the ones edited here.
		optionList.expandGroup(0);

		deviceTime = new DateTimePicker();
		displayOffTimeDialog = new NumberUnitInputDialog(getString(R.string.unit_sec));
		autoOffTimeDialog = new NumberUnitInputDialog(getString(R.string.unit_sec));
		buttonModeDialog = new ListPicker(PressDuration.copyValues());
		buttonNotifyDialog = new NotifyMethodDialog();
		// Both notify dialogs are set up for the reader's model before the load fills their
		// values.
		buttonNotifyDialog.setMethod(getReader().getReaderModel());
		alertNotifyDialog = new NotifyMethodDialog();
		alertNotifyDialog.setMethod(getReader().getReaderModel());
	}

	@Override
	protected void exitView() {
	}

	@Override
	protected void enableWidgets(boolean enabled) {
		super.enableWidgets(enabled);
		optionList.setEnabled(enabled);
	}

	@Override
	protected void completeSetting(int requestCode, Intent data) {
	}

	/**
	 * Reads the settings in the steps that LoadErrorAlertRunnable names, skipping those that the
	 * model lacks; a refused one shows its step's message.
	 */
	@Override
	protected boolean loadingProperties() {
		ReaderModel model = getReader().getReaderModel();
		ButtonNotifyDevice device = (ButtonNotifyDevice) getReader();
		String unit = getString(R.string.unit_sec);
		try {
			// errorStep is set before each step so the catch knows which one threw; for example, a
			// refused auto-off time leaves it at 5.
			errorStep = 1;
			if (model != ReaderModel.ATD100) {
				// Turns the reader's action key off, except on ATD100; the inventory view turns it
				// on in its own load.
				device.setEnabled(false);
			}
			errorStep = 2;
			// Keys 0 and 1 hold the device info and hardware id, rows that onChildClick only
			// shows.
			summaries[0] = device.getDeviceInfo();
			summaries[1] = device.getHardwareId();
			errorStep = 3;
			// ATS100, ASR250G and ATD100 skip the clock, so key 2 stays null and its row keeps the
			// adapter's text.
			if (model != ReaderModel.ATS100 && model != ReaderModel.ASR250G && model != ReaderModel.ATD100) {
				deviceTime.setDate(device.getTime());
				// Formatted with Locale.US so the digits stay ASCII whatever the device language.
				summaries[2] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(deviceTime.getDate());
			}
			errorStep = 4;
			// The display-off time is skipped only on ATS100 and ATD100; ASR250G has it.
			if (model != ReaderModel.ATS100 && model != ReaderModel.ATD100) {
				displayOffTimeDialog.setValue(device.getDisplayOffTime());
				summaries[3] = String.format(Locale.US, "%d %s", displayOffTimeDialog.getValue(), unit);
			}
			errorStep = 5;
			autoOffTimeDialog.setValue(device.getAutoOffTime());
			summaries[4] = String.format(Locale.US, "%d %s", autoOffTimeDialog.getValue(), unit);
			errorStep = 6;
			buttonModeDialog.setSelected(device.getButtonNotifyTime());
			summaries[5] = buttonModeDialog.getSelected().toString();
			errorStep = 7;
			buttonNotifyDialog.setValues(device.getButtonNotify());
			summaries[6] = buttonNotifyDialog.getValue().toString();
			errorStep = 8;
			alertNotifyDialog.setValues(device.getAlertNotify());
			summaries[7] = alertNotifyDialog.getValue().toString();
			return true;
		} catch (ResultException e) {
			loadError = e;
			// The alert is posted to the UI thread because this runs on the loader thread;
			// returning false keeps the list disabled.
			getActivity().runOnUiThread(new LoadErrorAlertRunnable(this));
			return false;
		}
	}

	/** The rows show what the load read (the model's rows only); the list takes input once all is read. */
	@Override
	protected void loadedProperties(boolean result) {
		// Null entries are the model's skipped steps or the steps after a failure; their rows are
		// left unchanged.
		for (int key = 0; key < summaries.length; key++) {
			if (summaries[key] != null) {
				adapter.setSummary(key, summaries[key]);
			}
		}
		adapter.notifyDataSetChanged();
		enableWidgets(result);
	}

	/** The RFID and barcode groups open their option screens; the device group opens and closes. */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int group, long id) {
		// Returning false lets the list expand or collapse the device group itself.
		if (group == 0) {
			return false;
		}
		// Group 1 opens the RFID options (5), and any other group opens the barcode options (6).
		showSetting(group == 1 ? 5 : 6);
		return true;
	}

	/** A settable row (by its option key) opens its dialog; the dialog's callbacks enable the list again. */
	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int group, int child, long key) {
		// The firmware version and serial number are only shown.
		if (key < 2) {
			return false;
		}
		// The list is disabled before the dialog opens, so a second row cannot open another dialog
		// meanwhile.
		enableWidgets(false);
		switch ((int) key) {
		case 2:
			// Key 2 is the clock, which the load filled only on models that have one.
			deviceTime.show(getActivity(), R.string.system_time, new DeviceTimeSetter(this), new ClosedCallback(this));
			break;
		case 3:
			displayOffTimeDialog.show(getActivity(), R.string.display_off_time, new DisplayOffTimeSetter(this), new FinishOnDoneCallback(this));
			break;
		case 4:
			autoOffTimeDialog.show(getActivity(), R.string.auto_off_time, new AutoOffTimeSetter(this), new RefreshCallback(this));
			break;
		case 5:
			buttonModeDialog.show(getActivity(), R.string.button_mode, new ButtonModeSetter(this), new ReloadCallback(this));
			break;
		case 6:
			buttonNotifyDialog.show(getActivity(), R.string.button_notify, new ButtonNotifySetter(this), new ResumeCallback(this));
			break;
		case 7:
			alertNotifyDialog.show(getActivity(), R.string.alert_notify, new AlertNotifySetter(this), new SaveDoneCallback(this));
			break;
		}
		return true;
	}

	@Override
	public void onReaderStateChanged(BaseReader sender, ConnectionState state) {
	}

	@Override
	public void onReaderActionChanged(BaseReader sender, ErrorCode error, RfidCommand action, Object obj) {
	}

	@Override
	public void onReaderReadTag(BaseReader sender, String epc, Object obj) {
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
}
