/*
 * Shows and edits a connected reader's RFID settings. onCreate builds one dialog per option, looks
 * up the reader by the "position" extra, disables the rows, shows a progress dialog and starts
 * loadOptions on a new thread. loadOptions reads every option from the reader's tag protocol into
 * the dialogs and fields, then posts showOptions; after a failure it posts
 * RfidOptionLoadFailureTask, which gets failedStep and loadException through this activity.
 * Clicking a row disables all rows and opens that option's dialog with a pair of callback objects
 * that are given this activity; the three switches write straight to the reader in
 * onCheckedChanged. Of the reader events, only a USB charger insert leads to any action here.
 */
package com.ellevio.app.atx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.batterylog.DeviceInfo;
import com.ellevio.app.atx.dialog.FrequencyPicker;
import com.ellevio.app.atx.dialog.InventoryAlgorithmDialog;
import com.ellevio.app.atx.dialog.InventorySetDialog;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.NumberUnitInputDialog;
import com.ellevio.app.atx.dialog.PasswordDialog2;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.app.atx.dialog.ReaderInfoDialog;
import com.ellevio.app.atx.dialog.RegionDialog;
import com.ellevio.app.atx.dialog.SelectMaskDialog;
import com.ellevio.app.atx.dialog.SignalLevelDialog;
import com.ellevio.app.atx.dialog.UsbChargingDialog;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.f.events.ReaderListener;
import com.ellevio.lib.rfid.gen2.TagProfile;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.scanner.AbstractScanner;
import com.ellevio.lib.transport.types.ConnectionState;

import java.util.Locale;

/**
 * The reader's RFID options, loaded from the reader when the screen opens; each row opens the
 * dialog that sets its option. Started for a result with the reader's row ("position").
 */
public class RfidOptionActivity extends Activity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ReaderListener {

	static final String TAG = RfidOptionActivity.class.getSimpleName();

	BaseReader reader;

	/**
	 * Each dialog keeps its option's value: loadOptions fills it from the reader, showOptions
	 * copies it into the rows, and the callback objects are given this activity to reach it.
	 */
	SignalLevelDialog powerGainOption;
	NumberUnitInputDialog inventoryTimeOption;
	NumberUnitInputDialog idleTimeOption;
	NumberUnitInputDialog operationTimeDialog;
	ListPicker currentLinkProfileDialog;
	ListPicker defaultLinkProfileDialog;
	InventoryAlgorithmDialog algorithmDialog;
	InventorySetDialog inventoryDialog;
	FrequencyPicker frequencyDialog;
	RegionDialog globalBandDialog;
	PasswordDialog2 passwordDialog;
	SelectMaskDialog selectMaskDialog;
	ReaderInfoDialog readerInfoDialog;
	DeviceInfo selectedReaderInfo;

	TextView powerGainText;
	TextView inventoryTimeText;
	TextView idleTimeText;
	TextView operationTimeText;

	/** The select-mask save: saveMaskRunnable runs on selectMaskThread while selectMaskSaving holds. */
	volatile boolean selectMaskSaving;
	Thread selectMaskThread;
	Runnable saveMaskRunnable;

	/** The load's step (1 to 24) when it failed, and the reader's answer. */
	int failedStep;
	ResultException loadException;

	private TextView versionText;
	private Switch autoSaveSwitch;
	private Switch reportRssiSwitch;
	private Switch continuousModeSwitch;
	/**
	 * The eleven option rows come first, in the order their click listeners are set, then the
	 * three switches; setEnabledWidgets covers all fourteen.
	 */
	private View[] widgets;

	/**
	 * Loaded values for the version row and the three switches. The load thread writes them, and
	 * showOptions reads them after runOnUiThread.
	 */
	private String version;
	private boolean autoSave;
	private boolean reportRssi;
	private boolean continuousMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rfid_option);

		versionText = findViewById(R.id.value_rfid_version);
		powerGainText = findViewById(R.id.value_rfid_power_gain);
		inventoryTimeText = findViewById(R.id.value_rfid_inventory_time);
		idleTimeText = findViewById(R.id.value_rfid_idle_time);
		operationTimeText = findViewById(R.id.value_rfid_operation_time);
		autoSaveSwitch = findViewById(R.id.swt_auto_save_mode);
		reportRssiSwitch = findViewById(R.id.swt_report_rssi);
		continuousModeSwitch = findViewById(R.id.swt_tag_speed);
		widgets = new View[] { findViewById(R.id.linear_rfid_globalband), findViewById(R.id.linear_rfid_power_gain),
				findViewById(R.id.linear_rfid_inventory_time), findViewById(R.id.linear_rfid_idle_time),
				findViewById(R.id.linear_rfid_operation_time), findViewById(R.id.linear_rfid_current_link_profile),
				findViewById(R.id.linear_rfid_default_link_profile), findViewById(R.id.linear_rfid_selection_mask),
				findViewById(R.id.linear_rfid_inventory_set), findViewById(R.id.linear_rfid_inventory_algorithm),
				findViewById(R.id.linear_rfid_frequency), autoSaveSwitch, reportRssiSwitch, continuousModeSwitch };
		// Only the first 11 entries are rows; the switches get change listeners in showOptions
		// instead.
		for (int i = 0; i < 11; i++) {
			widgets[i].setOnClickListener(this);
		}
		// The version row is not in widgets, so setEnabledWidgets leaves it as it is.
		findViewById(R.id.linear_rfid_version).setOnClickListener(this);

		powerGainOption = new SignalLevelDialog();
		// Each of the three time dialogs is built on its own row text, with the ms unit.
		inventoryTimeOption = new NumberUnitInputDialog(inventoryTimeText, getString(R.string.unit_ms));
		idleTimeOption = new NumberUnitInputDialog(idleTimeText, getString(R.string.unit_ms));
		operationTimeDialog = new NumberUnitInputDialog(operationTimeText, getString(R.string.unit_ms));
		// Both link-profile pickers offer the values from TagProfile.copyValues() and are built on
		// their own row text.
		currentLinkProfileDialog = new ListPicker((TextView) findViewById(R.id.value_rfid_current_link_profile), TagProfile.copyValues());
		defaultLinkProfileDialog = new ListPicker((TextView) findViewById(R.id.value_rfid_default_link_profile), TagProfile.copyValues());
		algorithmDialog = new InventoryAlgorithmDialog();
		inventoryDialog = new InventorySetDialog();
		frequencyDialog = new FrequencyPicker();
		globalBandDialog = new RegionDialog((TextView) findViewById(R.id.value_rfid_globalband));
		passwordDialog = new PasswordDialog2();
		selectMaskDialog = new SelectMaskDialog();
		readerInfoDialog = new ReaderInfoDialog();
		saveMaskRunnable = new SaveSelectMaskTask(this);

		// A missing extra selects the reader at position 0.
		reader = DeviceManageActivity.readerManager.getReader(getIntent().getIntExtra("position", 0));
		reader.addListener(this);
		// Set at the start, so the screen reports RESULT_OK even if it is left while the options
		// are loading.
		setResult(RESULT_OK);
		// The rows stay disabled and the progress dialog stays up until showOptions or the failure
		// task runs.
		setEnabledWidgets(false);
		ProgressDialogs.show(this, R.string.msg_initialize_view);
		// The reader is queried on its own thread; the results reach the views only through
		// runOnUiThread.
		new Thread(this::loadOptions).start();
	}

	@Override
	protected void onDestroy() {
		// Stops reader events from reaching this activity once it is destroyed.
		reader.removeListener(this);
		super.onDestroy();
	}

	/** Reads the options in the steps that RfidOptionLoadFailureTask names, off the main thread. */
	private void loadOptions() {
		// Each failedStep value is set before the call it names, so after an exception it holds
		// the step that threw; 1 means there is no reader and 2 no tag protocol. For example, if
		// getIdleTime throws, failedStep is 7.
		failedStep = 1;
		if (reader != null) {
			failedStep = 2;
			AbstractScanner rfid = reader.getTagProtocol();
			if (rfid != null) {
				try {
					failedStep = 3;
					// Step 3 calls setEnabled(false) on the reader before any option is read.
					reader.setEnabled(false);
					failedStep = 4;
					globalBandDialog.setRegion(rfid.getGlobalBand());
					// The frequency dialog is given the region read just above, so that read has
					// to come first.
					frequencyDialog.setPowerLevel(globalBandDialog.getRegion());
					failedStep = 5;
					// The range is set before the value, and both are read in step 5.
					powerGainOption.setRange(rfid.getPowerRange());
					powerGainOption.setValue(rfid.getPowerGain());
					failedStep = 6;
					inventoryTimeOption.setValue(rfid.getInventoryTime());
					failedStep = 7;
					idleTimeOption.setValue(rfid.getIdleTime());
					failedStep = 8;
					operationTimeDialog.setValue(rfid.getOperationTime());
					failedStep = 9;
					autoSave = ((com.ellevio.lib.device.BaseReader) reader).getAutoSaveMode();
					failedStep = 10;
					reportRssi = rfid.isReportRssi();
					failedStep = 11;
					// Eight select masks, indices 0 to 7, are all read under step 11.
					for (int i = 0; i < 8; i++) {
						selectMaskDialog.setMask(i, rfid.getSelectMask6c(i));
					}
					failedStep = 12;
					inventoryDialog.setSelectFlag(rfid.getSelectFlag());
					failedStep = 13;
					inventoryDialog.setSessionTarget(rfid.getSessionTarget());
					failedStep = 14;
					inventoryDialog.setSessionFlag(rfid.getSessionFlag());
					failedStep = 15;
					algorithmDialog.setAlgorithm(rfid.getAlgorithm());
					failedStep = 16;
					algorithmDialog.setStartQValue(rfid.getStartQ());
					failedStep = 17;
					algorithmDialog.setMinQValue(rfid.getMinQ());
					failedStep = 18;
					algorithmDialog.setMaxQValue(rfid.getMaxQ());
					failedStep = 19;
					frequencyDialog.setRange(rfid.getFrequencyTable());
					failedStep = 20;
					// The reader gives link profiles as codes, which TagProfile.fromCode turns
					// into the pickers' values.
					currentLinkProfileDialog.setSelected(TagProfile.fromCode(rfid.getCurrentLinkProfile()));
					failedStep = 21;
					defaultLinkProfileDialog.setSelected(TagProfile.fromCode(rfid.getDefaultLinkProfile()));
					failedStep = 22;
					version = rfid.getVersion();
					failedStep = 23;
					continuousMode = rfid.isContinuousMode();
					// The report mode has no row here; the load reads it last all the same.
					failedStep = 24;
					rfid.isReportMode();
					// After a full load the return skips the failure task, which runs only after a
					// null reader, a null protocol or a ResultException.
					runOnUiThread(this::showOptions);
					return;
				} catch (ResultException e) {
					loadException = e;
				}
			}
		}
		runOnUiThread(new RfidOptionLoadFailureTask(this));
	}

	private void showOptions() {
		// Runs on the main thread, once every option has loaded.
		ProgressDialogs.hide();
		versionText.setText(version);
		globalBandDialog.refreshText();
		// Power gain is held in tenths of a dBm, so a value of 300 shows as "30.0 dBm"; Locale.US
		// keeps the decimal separator a period.
		powerGainText.setText(String.format(Locale.US, "%.1f %s", powerGainOption.getValue() / 10.0, getString(R.string.unit_dbm)));
		inventoryTimeOption.refreshText();
		idleTimeOption.refreshText();
		operationTimeDialog.refreshText();
		currentLinkProfileDialog.refreshText();
		defaultLinkProfileDialog.refreshText();
		autoSaveSwitch.setChecked(autoSave);
		reportRssiSwitch.setChecked(reportRssi);
		continuousModeSwitch.setChecked(continuousMode);
		// The switch listeners are added only after the loaded states are set, so these setChecked
		// calls don't send the values back to the reader.
		autoSaveSwitch.setOnCheckedChangeListener(this);
		reportRssiSwitch.setOnCheckedChangeListener(this);
		continuousModeSwitch.setOnCheckedChangeListener(this);
		setEnabledWidgets(true);
	}

	/** Enables the option rows and switches (true), or disables them while one is being set or loaded. */
	void setEnabledWidgets(boolean enabled) {
		for (View widget : widgets) {
			widget.setEnabled(enabled);
		}
	}

	/**
	 * Each of these posts to the main thread, so they can be called from the load or save threads
	 * as well as from the main thread.
	 */
	void showError(String message) {
		runOnUiThread(new ShowErrorRunnable(this, message));
	}

	void showMessage(String message) {
		runOnUiThread(new ShowMessageRunnable(this, message));
	}

	void showNotice(int resId) {
		runOnUiThread(new ShowStatusRunnable(this, resId));
	}

	/** A row opens its option's dialog; the dialog's callbacks set the option and enable the rows again. */
	@Override
	public void onClick(View view) {
		// All rows are disabled before any dialog opens, so only one option is edited at a time.
		// Each branch either opens a dialog with callbacks that are given this activity, or
		// enables the rows again itself.
		setEnabledWidgets(false);
		switch (view.getId()) {
		case R.id.linear_rfid_version:
			// The info dialog lists the name, the address, the firmware and the RFID version read
			// in step 22, with the icon for the reader's model.
			readerInfoDialog.setInfo(new DeviceInfo(DeviceInfo.productIconRes(reader.getReaderModel()), new Pair[] {
					new Pair<>(getString(R.string.device_name), reader.getDeviceName()),
					new Pair<>(getString(R.string.device_address), reader.getAddress()),
					new Pair<>(getString(R.string.firmware_version), reader.getDeviceInfo()),
					new Pair<>(getString(R.string.rfid_version), version) }));
			readerInfoDialog.show(this, R.string.rfid_version, new ReaderInfoCallback(this), new RfidRestoreCallback(this));
			break;
		case R.id.linear_rfid_globalband:
			// A restricted region can't be changed, so no dialog opens and the rows are enabled
			// again here.
			if (!globalBandDialog.isRegionUnrestricted()) {
				showMessage(getString(R.string.msg_cannot_change_global_band));
				setEnabledWidgets(true);
				break;
			}
			// Changing the band opens the password dialog first, not the region dialog.
			passwordDialog.show(this, R.string.password, new GlobalBandPasswordCallback(this), new RestoreCallback(this));
			break;
		case R.id.linear_rfid_power_gain:
			powerGainOption.show(this, R.string.power_gain, new RfidPowerGainCallback(this), new RfidPowerGainCanceledCallback(this));
			break;
		case R.id.linear_rfid_inventory_time:
			inventoryTimeOption.show(this, R.string.inventory_time, new RfidInventoryTimeCallback(this), new RfidInventoryTimeCanceledCallback(this));
			break;
		case R.id.linear_rfid_idle_time:
			idleTimeOption.show(this, R.string.idle_time, new RfidIdleTimeCallback(this), new RfidOptionCanceledCallback(this));
			break;
		case R.id.linear_rfid_operation_time:
			operationTimeDialog.show(this, R.string.operation_time, new RfidOperationTimeListener(this), new RfidOptionFinishCallback(this));
			break;
		case R.id.linear_rfid_current_link_profile:
			currentLinkProfileDialog.show(this, R.string.current_link_profile, new RfidCurrentLinkProfileListener(this), new RfidOptionFinishCallbackB(this));
			break;
		case R.id.linear_rfid_default_link_profile:
			defaultLinkProfileDialog.show(this, R.string.default_link_profile, new RfidDefaultLinkProfileListener(this), new RfidOptionFinishCallbackC(this));
			break;
		case R.id.linear_rfid_selection_mask:
			selectMaskDialog.show(this, new RfidMaskSaveListener(this), new RfidOptionFinishCallbackD(this));
			break;
		case R.id.linear_rfid_inventory_set:
			inventoryDialog.show(this, new InventorySetTask(this), new InventoryRestoreCallback(this));
			break;
		case R.id.linear_rfid_inventory_algorithm:
			algorithmDialog.showDialog(this, new AlgorithmSetTask(this), new AlgorithmRestoreCallback(this));
			break;
		case R.id.linear_rfid_frequency:
			frequencyDialog.show(this, new FrequencyTableSetTask(this), new FrequencyRestoreCallback(this));
			break;
		}
	}

	/** The switches set auto save, report RSSI and continuous mode; one the reader refuses turns back. */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		// failure starts as the report RSSI message and is changed for the other two switches
		// before their calls. That way the error text names the switch whose write threw.
		int failure = R.string.msg_fail_save_rfid_report_rssi;
		try {
			if (view == autoSaveSwitch) {
				failure = R.string.msg_fail_save_auto_save_mode;
				((com.ellevio.lib.device.BaseReader) reader).setAutoSaveMode(checked);
			} else if (view == reportRssiSwitch) {
				reader.getTagProtocol().setReportRssi(checked);
			} else {
				// Continuous mode uses the plain continuous_mode string as its failure text.
				failure = R.string.continuous_mode;
				reader.getTagProtocol().setContinuousMode(checked);
			}
		} catch (ResultException e) {
			// The text reads "<failure text>\r\nError[<error>]" and is shown through showError,
			// which posts to the main thread.
			showError(String.format(Locale.US, "%s\r\nError[%s]", getString(failure), e.getError()));
			// The listener is removed while the switch is turned back, so setChecked(!checked)
			// doesn't call this method again and write the old value to the reader.
			view.setOnCheckedChangeListener(null);
			view.setChecked(!checked);
			view.setOnCheckedChangeListener(this);
		}
	}

	/** A phone put into the reader asks whether the reader should charge it. */
	@Override
	public void onUsbChargerChanged(BaseReader reader, ChargeSource source, InsertState state) {
		// Only an insert opens the dialog; every other state does nothing.
		if (state == InsertState.Insert) {
			// The charging listeners get the reader cast to the device-level BaseReader type.
			com.ellevio.lib.device.BaseReader charger = (com.ellevio.lib.device.BaseReader) reader;
			UsbChargingDialog.show(this, 0, R.string.title_usb_charging, R.string.msg_usb_charigng_on,
					new RfidChargingConfirmListener(this, charger), new UsbChargerCancelListener(this, charger));
		}
	}

	/**
	 * The remaining reader events need nothing from this screen and are left empty.
	 */
	@Override
	public void onReaderStateChange(BaseReader reader, ConnectionState state, Object data) {
	}

	@Override
	public void onReaderActionChanged(BaseReader reader, ErrorCode error, RfidCommand command, Object data) {
	}

	@Override
	public void onOperationModeChanged(BaseReader reader, ScanMode mode, Object data) {
	}

	@Override
	public void onBatteryState(BaseReader reader, int battery, Object data) {
	}

	@Override
	public void onKeyChanged(BaseReader reader, KeyType keyType, KeyAction action, Object data) {
	}

	@Override
	public void onReaderReadTag(BaseReader reader, String epc, Object data) {
	}

	@Override
	public void onReaderAccessResult(BaseReader reader, ErrorCode error, RfidCommand command, String epc, String data, Object sample) {
	}

	@Override
	public void onReaderReadBarcode(BaseReader reader, BarcodeSymbology symbology, String codeId, String barcode, Object data) {
	}

	@Override
	public void onReaderPowerGainChanged(BaseReader reader, int powerGain, Object data) {
	}
}
