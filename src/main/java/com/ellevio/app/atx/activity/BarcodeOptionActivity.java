package com.ellevio.app.atx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.ChoicePicker;
import com.ellevio.app.atx.dialog.NumberUnitInputDialog;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.app.atx.dialog.SingleChoiceDialog;
import com.ellevio.app.atx.dialog.SymbolStateDialog;
import com.ellevio.app.atx.dialog.UsbChargingDialog;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.common.ScanEngine;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.decoder.config.PostalSymbology;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.f.events.ReaderListener;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;

import java.util.Locale;

/**
 * The barcode options of the reader's engine: its version, the symbology states, the postal codes
 * (N368X), the character set, auto-save and the restart time, and the rows that enable, disable or
 * default all symbologies and default the options. It is started for a result with the reader's
 * row of the device list as "position". LoadReaderTask loads the options in the background; each
 * change runs as a work item through runWork.
 */
public class BarcodeOptionActivity extends Activity implements View.OnClickListener, ReaderListener {

	static final String TAG = BarcodeOptionActivity.class.getSimpleName();

	BaseReader reader;

	// What LoadReaderTask loads; loadStep names the step that failed.
	boolean loadSuccess;
	int loadStep;
	ResultException lastError;
	ScanEngine scanEngine;
	String versionString;
	int versionNumber;
	boolean postalSupported;
	PostalSymbology postalState;
	boolean autoSaveMode;
	boolean loadingOption;
	/** Kept on the screen: the dialog shows it and RestartTimeChangeListener takes the new value. */
	int restartTime;

	ErrorDialogTask errorDialogTask;
	LoadedUiUpdateTask finishTask;
	Runnable failedLoadProc;

	SymbolStateDialog symbologyOption;
	SingleChoiceDialog postalOption;
	ChoicePicker charsetDialog;
	NumberUnitInputDialog restartTimeOption;

	TextView versionText;
	TextView postalText;
	TextView charsetText;
	TextView restartTimeText;
	CheckBox autoSaveCheckBox;

	// The rows, under the names SetControlsEnabledTask gives them.
	View versionButton;
	View symbologyButton;
	View postalButton;
	View settingsButton;
	View listButton;
	View disableAllButton;
	View resetButton;
	View usbChargingButton;
	View charsetButton;
	View saveButton;
	View restartTimeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_option);
		setResult(RESULT_OK);

		reader = DeviceManageActivity.readerManager.getReader(getIntent().getIntExtra("position", 0));

		versionText = findViewById(R.id.value_barcode_version);
		postalText = findViewById(R.id.postal_codes);
		charsetText = findViewById(R.id.value_barcode_symbol_character_set);
		restartTimeText = findViewById(R.id.value_barcode_symbol_restart_time);
		autoSaveCheckBox = findViewById(R.id.swt_auto_save_mode);
		autoSaveCheckBox.setOnClickListener(this);
		versionButton = row(R.id.linear_barcode_version);
		symbologyButton = row(R.id.linear_barcode_symbol_state);
		postalButton = row(R.id.linear_postal_codes);
		settingsButton = row(R.id.linear_barcode_option);
		listButton = row(R.id.linear_barcode_symbol_all_enable);
		disableAllButton = row(R.id.linear_barcode_symbol_all_disable);
		resetButton = row(R.id.linear_barcode_symbol_default);
		usbChargingButton = row(R.id.linear_default_barcode_option);
		charsetButton = row(R.id.linear_barcode_symbol_character_set);
		saveButton = row(R.id.linear_barcode_auto_save);
		restartTimeButton = row(R.id.linear_barcode_symbol_restart_time);

		symbologyOption = new SymbolStateDialog();
		postalOption = new SingleChoiceDialog();
		charsetDialog = new ChoicePicker();
		restartTimeOption = new NumberUnitInputDialog(restartTimeText, getString(R.string.unit_ms));
		errorDialogTask = new ErrorDialogTask(this);
		finishTask = new LoadedUiUpdateTask(this);
		failedLoadProc = new ShowMessageTask(this, getString(R.string.msg_fail_load_barcode_option));

		reader.addListener(this);
		setEnabledWidgets(false);
		ProgressDialogs.show3(this, R.string.msg_initialize_view);
		new Thread(new LoadReaderTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		reader.removeListener(this);
		super.onDestroy();
	}

	private View row(int id) {
		View row = findViewById(id);
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.linear_barcode_symbol_state) {
			setEnabledWidgets(false);
			symbologyOption.show(this, new SymbolSaveHandler(this), new SymbolStateCancelListener(this));
		} else if (id == R.id.linear_postal_codes) {
			setEnabledWidgets(false);
			postalOption.show(this, R.string.postal_codes, new PostalCodeChangeListener(this), new PostalCodeCancelListener(this));
		} else if (id == R.id.linear_barcode_symbol_all_enable) {
			runWork(R.string.msg_enable_all_symbol, R.string.msg_fail_enable_all_symbol, new BarcodeEnableAllSymbolWork(this));
		} else if (id == R.id.linear_barcode_symbol_all_disable) {
			runWork(R.string.msg_disable_all_symbol, R.string.msg_fail_disable_all_symbol, new BarcodeDisableAllSymbolWork(this));
		} else if (id == R.id.linear_barcode_symbol_default) {
			runWork(R.string.msg_default_symbol, R.string.msg_fail_default_symbol, new BarcodeDefaultSymbolWork(this));
		} else if (id == R.id.linear_default_barcode_option) {
			runWork(R.string.msg_default_option, R.string.msg_fail_default_option, new BarcodeDefaultOptionWork(this));
		} else if (id == R.id.linear_barcode_symbol_character_set) {
			setEnabledWidgets(false);
			charsetDialog.show(this, R.string.charset, new BarcodeCharacterSetCallback(this), new ReaderSettingsCallback(this));
		} else if (id == R.id.linear_barcode_symbol_restart_time) {
			setEnabledWidgets(false);
			restartTimeOption.show(this, R.string.restart_time, new RestartTimeChangeListener(this), new ReaderSettingsListener(this));
		} else if (id == R.id.swt_auto_save_mode) {
			try {
				((com.ellevio.lib.device.BaseReader) reader).setAutoSaveMode2(autoSaveCheckBox.isChecked());
				autoSaveMode = autoSaveCheckBox.isChecked();
			} catch (ResultException e) {
				autoSaveCheckBox.setChecked(autoSaveMode);
				showMessage(String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_save_auto_save_mode), e.getError()));
			}
		}
	}

	/** Shows the progress message and runs the work off the UI thread; a failed work shows failMsg. */
	void runWork(int progressMsg, int failMsg, WorkTask work) {
		setEnabledWidgets(false);
		ProgressDialogs.show3(this, progressMsg);
		new Thread(new BarcodeCheckTask(this, work, failMsg)).start();
	}

	void setEnabledWidgets(boolean enabled) {
		runOnUiThread(new SetControlsEnabledTask(this, enabled));
	}

	void showMessage(String message) {
		runOnUiThread(new ShowMessageTask(this, message));
	}

	/** Clears what the engine's loader sets, before it loads again. */
	void resetLoadedString() {
		postalSupported = false;
	}

	// The engines' option loaders; false means the load was abandoned. The options belong to the
	// engine's option dialog (dialog/BarcodeOptionDialog2 for SE955/SE965, BarcodeOptionDialog3 for
	// SE4710, BarcodeOptionDialog for N368X), which stays out of the build until it is finished
	// (README): until then they read none.

	boolean loadSe955Options() throws ResultException {
		return true;
	}

	boolean loadSe4710Options() throws ResultException {
		return true;
	}

	/** The N368X engine has the postal symbologies. */
	boolean loadN368xOptions() throws ResultException {
		postalSupported = true;
		return true;
	}

	/** A phone put into the reader asks whether the reader should charge it. */
	@Override
	public void onKeyChanged(BaseReader reader, ChargeSource source, InsertState state) {
		if (state == InsertState.Insert) {
			com.ellevio.lib.device.BaseReader charger = (com.ellevio.lib.device.BaseReader) reader;
			UsbChargingDialog.show2(this, 0, R.string.title_usb_charging, R.string.msg_usb_charigng_on,
					new UsbChargingListener(this, charger), new UsbChargingCancelListener(this, charger));
		}
	}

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
