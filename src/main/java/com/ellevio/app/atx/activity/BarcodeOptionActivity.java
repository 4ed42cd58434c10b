/*
 * Shows and edits the barcode engine options of one reader taken from the device manager's list,
 * and handles the reader's USB-charging prompt while the screen is open. onCreate binds the rows,
 * builds the dialogs once, registers the activity as the reader's listener, disables every control
 * and starts LoadReaderTask on a new thread. Row taps either open a dialog after disabling the
 * controls, or go through runWork, which shows a progress message and runs a WorkTask inside
 * BarcodeCheckTask on another thread. For each engine family there is a loader that fills its
 * option dialog from the engine. For each family there is also a saver that writes the dialog's
 * values back and then calls that loader, so the dialog ends up holding what the engine reports.
 */
package com.ellevio.app.atx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.BarcodeOptionDialog;
import com.ellevio.app.atx.dialog.BarcodeOptionDialog2;
import com.ellevio.app.atx.dialog.BarcodeOptionDialog3;
import com.ellevio.app.atx.dialog.ChoicePicker;
import com.ellevio.app.atx.dialog.NumberUnitInputDialog;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.app.atx.dialog.SingleChoiceDialog;
import com.ellevio.app.atx.dialog.SymbolStateDialog;
import com.ellevio.app.atx.dialog.UsbChargingDialog;
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.param.ParamEntry;
import com.ellevio.lib.barcode.param.ParamName;
import com.ellevio.lib.barcode.param.ParamNameList;
import com.ellevio.lib.barcode.param.ParamSet;
import com.ellevio.lib.barcode.param.ParamSet2;
import com.ellevio.lib.barcode.param.ParameterList;
import com.ellevio.lib.barcode.param.ParameterValue;
import com.ellevio.lib.barcode.param.ScanParameter;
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
import com.ellevio.lib.params.CommandParams;
import com.ellevio.lib.params.ParameterCode;
import com.ellevio.lib.params.ParameterEntry;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;

import java.util.Arrays;
import java.util.Locale;

/**
 * The barcode options of the reader's engine: its version, the symbology states, the postal codes
 * (N368X), the character set, auto-save and the restart time, and the rows that enable, disable or
 * default all symbologies and default the options. It is started for a result with the reader's
 * row of the device list as "position". LoadReaderTask loads the options in the background; each
 * change runs as a work item through runWork.
 */
public class BarcodeOptionActivity extends Activity implements View.OnClickListener, ReaderListener {

	/**
	 * Log tag passed to Logger.error by the three save methods when a write or the read-back
	 * throws.
	 */
	static final String TAG = BarcodeOptionActivity.class.getSimpleName();

	/**
	 * The reader picked by the "position" extra in onCreate. Every engine read and write in this
	 * class goes through it, and this activity is its listener from onCreate until onDestroy.
	 */
	BaseReader reader;

	// What LoadReaderTask loads; loadStep names the step that failed.
	boolean loadSuccess;
	int loadStep;
	/**
	 * Not read or written by the code in this class.
	 */
	ResultException lastError;
	/**
	 * Needed before the N368X paths run. onClick compares it with AT2DN368X to choose the option
	 * dialog, and loadN368xOptions passes its code both to build each request and to parse the
	 * joined reply. While it is still null, the N368X branch of onClick is never taken.
	 */
	ScanEngine scanEngine;
	String versionString;
	/**
	 * Read only when BarcodeOptionDialog3 is first constructed in loadSe4710Options. A value that
	 * changes after that first load does not reach the existing dialog.
	 */
	int versionNumber;
	/**
	 * Gates the postal row in onClick. Only loadN368xOptions sets it true, and resetLoadedString
	 * clears it, so after a reset only an N368X load can turn the postal row back on.
	 */
	boolean postalSupported;
	PostalSymbology postalState;
	/**
	 * The auto-save state the reader last accepted. When setAutoSaveMode throws, onClick puts the
	 * checkbox back to this value.
	 */
	boolean autoSaveMode;
	boolean loadingOption;
	/** Kept on the activity for the app: the dialog shows it, RestartTimeChangeListener takes the new value and the inventory view waits that long before decoding again. */
	public static int restartTime;

	/**
	 * The three tasks are built once in onCreate, each holding this activity, so they can be
	 * posted again without being rebuilt.
	 */
	ErrorDialogTask errorDialogTask;
	LoadedUiUpdateTask finishTask;
	/**
	 * A ShowMessageTask fixed to the load-failure string. It is a plain Runnable, so the loader
	 * side can hand it to runOnUiThread directly.
	 */
	Runnable failedLoadProc;

	/**
	 * The dialogs are created once in onCreate and reused on every tap. Whatever state each keeps
	 * between showings therefore lasts for the life of the activity.
	 */
	SymbolStateDialog symbologyOption;
	SingleChoiceDialog postalOption;
	ChoicePicker charsetDialog;
	/**
	 * Built with restartTimeText and the milliseconds unit, so the dialog itself can write the
	 * entered value into that view.
	 */
	NumberUnitInputDialog restartTimeOption;
	/** The engine's option dialog: SE955/SE965 and SE4710; made by the engine's loader. */
	BarcodeOptionDialog2 barcodeOption;
	/**
	 * The SE4710 option dialog. It stays null until loadSe4710Options creates it, and onClick
	 * checks it only after barcodeOption.
	 */
	BarcodeOptionDialog3 barcodeOptionDialog;

	/**
	 * The value views are looked up once in onCreate. The loading and UI tasks write into them.
	 */
	TextView versionText;
	TextView postalText;
	TextView charsetText;
	TextView restartTimeText;
	/**
	 * Uses a click listener rather than a checked-change listener. As a result, only a user's tap
	 * reaches onClick, and the setChecked rollback in onClick does not trigger it again.
	 */
	CheckBox autoSaveCheckBox;

	// The rows, under the names SetControlsEnabledTask gives them.
	View versionButton;
	/**
	 * onClick dispatches on the view id, not on these fields, so a field's name has no effect on
	 * what a tap does.
	 */
	View symbologyButton;
	View postalButton;
	View settingsButton;
	/**
	 * The enable-all row, which onClick runs as BarcodeEnableAllSymbolWork.
	 */
	View listButton;
	View disableAllButton;
	View resetButton;
	/**
	 * Bound to the default-options row, so a tap runs BarcodeDefaultOptionWork. USB charging is
	 * handled through onUsbChargerChanged, not through this row.
	 */
	View usbChargingButton;
	View charsetButton;
	View saveButton;
	View restartTimeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_option);
		// The result is set before anything can fail. Leaving the screen by any path therefore
		// reports RESULT_OK unless a later call changes it.
		setResult(RESULT_OK);

		// getIntExtra falls back to 0 when the caller passed no "position", which selects the
		// first reader of the manager's list.
		reader = DeviceManageActivity.readerManager.getReader(getIntent().getIntExtra("position", 0));

		versionText = findViewById(R.id.value_barcode_version);
		postalText = findViewById(R.id.postal_codes);
		charsetText = findViewById(R.id.value_barcode_symbol_character_set);
		restartTimeText = findViewById(R.id.value_barcode_symbol_restart_time);
		autoSaveCheckBox = findViewById(R.id.swt_auto_save_mode);
		// The checkbox is wired directly here; every other control gets its listener through
		// row().
		autoSaveCheckBox.setOnClickListener(this);
		// row() looks up each view and makes this activity its click listener, so every row's tap
		// reaches onClick, where its id picks the action.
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
		// The unit string is given once at construction, so the restart time is always entered and
		// shown in milliseconds.
		restartTimeOption = new NumberUnitInputDialog(restartTimeText, getString(R.string.unit_ms));
		errorDialogTask = new ErrorDialogTask(this);
		finishTask = new LoadedUiUpdateTask(this);
		// Built here, after setContentView and with the string resolved on the UI thread, so a
		// background thread can later post it without touching resources.
		failedLoadProc = new ShowMessageTask(this, getString(R.string.msg_fail_load_barcode_option));

		// Registered before loading starts, so reader events that arrive during the load already
		// reach this activity.
		reader.addListener(this);
		// Controls are disabled and the progress dialog is shown before the thread starts, so no
		// row can be tapped against half-loaded fields. They stay disabled until something calls
		// setEnabledWidgets(true).
		setEnabledWidgets(false);
		ProgressDialogs.show(this, R.string.msg_initialize_view);
		// The engine exchange runs on its own thread, not on the UI thread, which only receives
		// the posted UI tasks.
		new Thread(new LoadReaderTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so reader callbacks stop reaching the activity once
		// it is torn down.
		reader.removeListener(this);
		super.onDestroy();
	}

	/**
	 * The returned view is kept in a field so SetControlsEnabledTask can enable and disable it
	 * later.
	 */
	private View row(int id) {
		View row = findViewById(id);
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View view) {
		// Branches are tested in order and at most one runs. A row whose guard fails does nothing;
		// for example, the postal row does nothing while postalSupported is false.
		int id = view.getId();
		if (id == R.id.linear_barcode_symbol_state) {
			// Each dialog branch disables every control before showing its dialog, so a second row
			// cannot start while the dialog is open.
			setEnabledWidgets(false);
			symbologyOption.show(this, new SymbolSaveHandler(this), new SymbolStateCancelListener(this));
		} else if (id == R.id.linear_postal_codes && postalSupported) {
			setEnabledWidgets(false);
			postalOption.show(this, R.string.postal_codes, new PostalCodeChangeListener(this), new PostalCodeCancelListener(this));
		} else if (id == R.id.linear_barcode_option && barcodeOption != null) {
			setEnabledWidgets(false);
			barcodeOption.showDialog(this, new BarcodeOptionSaveHandler(this), new BarcodeOptionCancelListener(this));
		} else if (id == R.id.linear_barcode_option && barcodeOptionDialog != null) {
			setEnabledWidgets(false);
			barcodeOptionDialog.showDialog34(this, new BarcodeOptionSaveListener(this), new BarcodeOptionCanceledCallback(this));
		} else if (id == R.id.linear_barcode_option && scanEngine == ScanEngine.AT2DN368X) {
			setEnabledWidgets(false);
			spc2dOptionDialog.showDialog(this, new BarcodeOptionSaveCallback(this), new BarcodeSymbolCanceledCallback(this));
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
			// The character-set picker gets its own save and cancel callbacks, like the other
			// dialog rows.
			charsetDialog.show(this, R.string.charset, new BarcodeCharacterSetCallback(this), new ReaderSettingsCallback(this));
		} else if (id == R.id.linear_barcode_symbol_restart_time) {
			setEnabledWidgets(false);
			restartTimeOption.show(this, R.string.restart_time, new RestartTimeChangeListener(this), new ReaderSettingsListener(this));
		} else if (id == R.id.swt_auto_save_mode) {
			// Runs synchronously on the UI thread, unlike the other actions, and does not disable
			// the controls.
			try {
				((com.ellevio.lib.device.BaseReader) reader).setAutoSaveMode(autoSaveCheckBox.isChecked());
				// Cached only after the call returns normally, so autoSaveMode always holds a
				// state the reader accepted.
				autoSaveMode = autoSaveCheckBox.isChecked();
			} catch (ResultException e) {
				// Example: autoSaveMode is false, the user checks the box and the call throws. The
				// box is unchecked again and the message shows the failure text, a CRLF and
				// "Error[...]" with the error code. Locale.US keeps the format independent of the
				// device's locale.
				autoSaveCheckBox.setChecked(autoSaveMode);
				showMessage(String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_save_auto_save_mode), e.getError()));
			}
		}
	}

	/** Shows the progress message and runs the work off the UI thread; a failed work shows failMsg. */
	void runWork(int progressMsg, int failMsg, WorkTask work) {
		// The controls are disabled and the progress is shown on the caller's thread before the
		// worker starts, so a second tap cannot queue another work item behind this one.
		setEnabledWidgets(false);
		ProgressDialogs.show(this, progressMsg);
		// BarcodeCheckTask receives the work and the failure text, so the reporting of success and
		// failure stays with that task.
		new Thread(new BarcodeCheckTask(this, work, failMsg)).start();
	}

	void setEnabledWidgets(boolean enabled) {
		// Posted with runOnUiThread so worker threads can call it. When it is called on the UI
		// thread, runOnUiThread runs the task at once instead of queuing it.
		runOnUiThread(new SetControlsEnabledTask(this, enabled));
	}

	void showMessage(String message) {
		// Posted the same way as setEnabledWidgets, so the message can be shown from any thread.
		runOnUiThread(new ShowMessageTask(this, message));
	}

	/** Clears what the engine's loader sets, before it loads again. */
	void resetLoadedString() {
		// Only postalSupported is cleared, because the SE955 and SE4710 loaders never set it. This
		// keeps the postal row off unless the next load is an N368X one.
		postalSupported = false;
	}

	// The engines' option loaders; false means the load was abandoned. The options belong to the
	// engine's option dialog (dialog/BarcodeOptionDialog2 for SE955/SE965, BarcodeOptionDialog3 for
	// SE4710, BarcodeOptionDialog for N368X). An option whose parameter code the engine tables leave
	// empty (README) is neither read nor sent: the dialog keeps its own value for it.

	/** An option of a parameter block read from the engine, as the dialog's setter takes it. */
	@SuppressWarnings("unchecked")
	private static <T> T option(ParamSet params, ParamName name) throws ResultException {
		// The cast is unchecked. T is inferred from the parameter type of the dialog setter at
		// each call site, so a stored value of the wrong type throws ClassCastException at that
		// call in the loader, not here. A boxed value passed to a primitive parameter is unboxed
		// at the call.
		return (T) params.getValue(name);
	}

	@SuppressWarnings("unchecked")
	private static <T> T option(ParamSet2 params, ScanParameter name) throws ResultException {
		// Same helper for the SE4710 parameter block, which is keyed by ScanParameter instead of
		// ParamName.
		return (T) params.getValue(name);
	}

	/**
	 * Reads every ParamName in one request, parses the reply into a ParamSet and copies the values
	 * into the SE955/SE965 dialog. It returns true whenever no ResultException is thrown. A throw
	 * stops the copying partway, so the dialog may hold a mix of new and earlier values, and the
	 * exception goes to the caller.
	 */
	boolean loadSe955Options() throws ResultException {
		// All names go out in a single request, so one engine reply carries the whole block.
		ParamSet p = ParamSet.parse(reader.getBarcode().getBarcodeParam(new ParamNameList(ParamName.getAll()).toBytes()));
		// The dialog is created on the first load and kept afterwards. Its non-null value is also
		// what makes onClick route the option row to it.
		if (barcodeOption == null) {
			barcodeOption = new BarcodeOptionDialog2();
		}
		BarcodeOptionDialog2 o = barcodeOption;
		o.setIsbnFormat(option(p, ParamName.Bookland_ISBN_Format));
		o.setSupplementalMode(option(p, ParamName.Decode_UPC_EAN_JAN_Supplementals));
		o.setSupplementalRedundancy(option(p, ParamName.Decode_UPC_EAN_JAN_Supplemental_Redundancy));
		o.setTransmitUpcACheckDigit(option(p, ParamName.Transmit_UPC_A_Check_Digit));
		o.setTransmitUpcECheckDigit(option(p, ParamName.Transmit_UPC_E_Check_Digit));
		o.setTransmitUpcE1CheckDigit(option(p, ParamName.Transmit_UPC_E1_Check_Digit));
		o.setUpcAPreamble(option(p, ParamName.UPC_A_Preamble));
		o.setUpcEPreamble(option(p, ParamName.UPC_E_Preamble));
		o.setUpcE1Preamble(option(p, ParamName.UPC_E1_Preamble));
		o.setConvertUpcEToUpcAEnabled(option(p, ParamName.Convert_UPC_E_to_UPC_A));
		o.setConvertUpcE1ToUpcAEnabled(option(p, ParamName.Convert_UPC_E1_to_UPC_A));
		o.setEan8Jan8ExtendEnabled(option(p, ParamName.EAN_8_JAN_8_Extend));
		o.setUpcEanSecurityLevel(option(p, ParamName.UPC_EAN_Security_Level));
		o.setCouponReport(o.getCouponReport());
		// Each length range is read as two parameters, Set_Length_1 and Set_Length_2, which become
		// the range's first and second lengths. setBarcodeOption splits the range back into the
		// same two parameters with getFirstLength and getSecondLength.
		o.setCode128Length(new LengthRange(option(p, ParamName.Set_Length_1_Code128), option(p, ParamName.Set_Length_2_Code128)));
		o.setIsbtConcatenation(option(p, ParamName.ISBT_Concatenation));
		o.setCheckIsbtTable(option(p, ParamName.Check_ISBT_Table));
		o.setIsbtConcatenationRedundancy(option(p, ParamName.ISBT_Concatenation_Redundancy));
		o.setCode39Prefix(option(p, ParamName.Code32_Prefix));
		o.setCode39LengthRange(new LengthRange(option(p, ParamName.Set_Length_1_Code39), option(p, ParamName.Set_Length_2_Code39)));
		o.setCode39CheckDigit(option(p, ParamName.Code39_Check_Digit_Verification));
		o.setCode39TransmitCheckDigit(option(p, ParamName.Transmit_Code39_Check_Digit));
		o.setCode39FullAscii(option(p, ParamName.Code39_Full_Ascii_Conversion));
		o.setCode93LengthRange(new LengthRange(option(p, ParamName.Set_Length_1_Code93), option(p, ParamName.Set_Lenght_2_Code93)));
		o.setCode11LengthRange(new LengthRange(option(p, ParamName.Set_Length_1_Code11), option(p, ParamName.Set_Length_2_Code11)));
		o.setCode11CheckDigitMode(option(p, ParamName.Code11_Check_Digit_Verification));
		o.setCode11TransmitCheckDigit(option(p, ParamName.Transmit_Code_11_Check_Digits));
		o.setI2of5LengthRange(new LengthRange(option(p, ParamName.Set_Length_1_I2of5), option(p, ParamName.Set_Length_2_I2of5)));
		o.setI2of5CheckDigitScheme(option(p, ParamName.I2of5_Check_Digit_Verification));
		o.setI2of5TransmitCheckDigit(option(p, ParamName.Transmit_I2of5_Check_Digit));
		o.setI2of5ConvertToEan13(option(p, ParamName.Convert_I2of5_to_EAN_13));
		o.setD2of5LengthRange(new LengthRange(option(p, ParamName.Set_Length_1_D2of5), option(p, ParamName.Set_Length_2_D2of5)));
		o.setCodabarLengthRange(new LengthRange(option(p, ParamName.Set_Length_1_Codabar), option(p, ParamName.Set_Length_2_Codabar)));
		o.setCodabarClsiEditing(option(p, ParamName.CLSI_Editing));
		o.setCodabarNotisEditing(option(p, ParamName.NOTIS_Editing));
		o.setCodabarCaseMode(option(p, ParamName.Codabar_Upper_Lower_Start_Stop_Characters_Dectection));
		o.setMsiLengthRange(new LengthRange(option(p, ParamName.Set_Length_1_MSI), option(p, ParamName.Set_Length_2_MSI)));
		o.setMsiCheckDigitCount(option(p, ParamName.MSI_Check_Digits));
		o.setMsiTransmitCheckDigit(option(p, ParamName.Transmit_MSI_Check_Digits));
		o.setMsiCheckDigitScheme(option(p, ParamName.MSI_Check_Digit_Algorithm));
		o.setMatrix2of5LengthRange(new LengthRange(option(p, ParamName.Set_Length_1_Matrix2of5), option(p, ParamName.Set_Length_2_Matrix2of5)));
		o.setMatrix2of5CheckDigit(option(p, ParamName.Matrix2of5_Check_Digit));
		o.setMatrix2of5TransmitCheckDigit(option(p, ParamName.Transmit_Matrix2of5_Check_Digit));
		o.setGs1SecurityLevel(o.getGs1SecurityLevel());
		o.setGs1ConvertToUpcEan(o.isGs1ConvertToUpcEan());
		o.setLinearSecurityLevel(option(p, ParamName.Linear_Security_Level));
		o.setBiDirectionalRedundancy(option(p, ParamName.Bi_Directional_Redundancy));
		return true;
	}

	/**
	 * Does for the SE4710 what loadSe955Options does for SE955/SE965, using ParamSet2 and
	 * ScanParameter. This block also covers postal check digits, inverse and mirror modes,
	 * emulation and redundancy, security and gap levels. It returns true unless a ResultException
	 * is thrown, and that exception goes to the caller.
	 */
	boolean loadSe4710Options() throws ResultException {
		// As in the SE955 loader, every parameter is requested in one call and parsed from one
		// reply.
		ParamSet2 p = ParamSet2.parse(reader.getBarcode().getBarcodeParam(new ParameterList(ScanParameter.all()).getBytes()));
		if (barcodeOptionDialog == null) {
			// versionNumber must already be loaded when this first runs, since it is fixed into
			// the dialog at construction.
			barcodeOptionDialog = new BarcodeOptionDialog3(versionNumber);
		}
		BarcodeOptionDialog3 o = barcodeOptionDialog;
		o.setIsbnType(option(p, ScanParameter.Bookland_ISBN_Format));
		o.setSupplementalMode(option(p, ScanParameter.Decode_UPC_EAN_JAN_Supplementals));
		o.setRedundancyTimes(option(p, ScanParameter.Decode_UPC_EAN_JAN_Supplemental_Redundancy));
		o.setAimIdFormatMode(o.getAimIdFormatMode());
		o.setUpcEanReducedQuietZone(o.isUpcEanReducedQuietZone());
		o.setTransmitUpcACheck(option(p, ScanParameter.Transmit_UPC_A_Check_Digit));
		o.setTransmitUpcECheck(option(p, ScanParameter.Transmit_UPC_E_Check_Digit));
		o.setTransmitUpcE1Check(option(p, ScanParameter.Transmit_UPC_E1_Check_Digit));
		o.setUpcAPreambleMode(option(p, ScanParameter.UPC_A_Preamble));
		o.setUpcEPreambleMode(option(p, ScanParameter.UPC_E_Preamble));
		o.setUpcE1PreambleMode(option(p, ScanParameter.UPC_E1_Preamble));
		o.setConvertUpcEToUpcA(option(p, ScanParameter.Convert_UPC_E_to_UPC_A));
		o.setConvertUpcE1ToUpcA(option(p, ScanParameter.Convert_UPC_E1_to_UPC_A));
		o.setEan8Jan8Extend(option(p, ScanParameter.EAN_8_JAN_8_Extend));
		o.setCouponReportMode(o.getCouponReportMode());
		o.setCode128LengthRange(new LengthRange(option(p, ScanParameter.Set_Length_1_Code128), option(p, ScanParameter.Set_Length_2_Code128)));
		o.setCode128IsbtMode(option(p, ScanParameter.ISBT_Concatenation));
		o.setIsbtTable(option(p, ScanParameter.Check_ISBT_Table));
		o.setRedundancy(option(p, ScanParameter.ISBT_Concatenation_Redundancy));
		o.setReducedQuietZone(o.isReducedQuietZone());
		o.setIgnoreFnc4(o.isIgnoreFnc4());
		o.setPrefixEnabled(option(p, ScanParameter.Code32_Prefix));
		o.setCode39LengthRange(new LengthRange(option(p, ScanParameter.Set_Length_1_Code39), option(p, ScanParameter.Set_Length_2_Code39)));
		o.setCheckDigitEnabled(option(p, ScanParameter.Code39_Check_Digit_Verification));
		o.setTransmitCheckDigitEnabled(option(p, ScanParameter.Transmit_Code39_Check_Digit));
		o.setFullAsciiEnabled(option(p, ScanParameter.Code39_Full_Ascii_Conversion));
		o.setBufferingEnabled(option(p, ScanParameter.Code39_Buffering_Scan_Store));
		o.setReducedQuietZoneEnabled(o.isReducedQuietZoneEnabled());
		o.setCode93LengthRange(new LengthRange(option(p, ScanParameter.Set_Length_1_Code93), option(p, ScanParameter.Set_Lenght_2_Code93)));
		o.setCode11LengthRange(new LengthRange(option(p, ScanParameter.Set_Length_1_Code11), option(p, ScanParameter.Set_Length_2_Code11)));
		o.setCheckDigitMode(option(p, ScanParameter.Code11_Check_Digit_Verification));
		o.setTransmitCheckDigit(option(p, ScanParameter.Transmit_Code_11_Check_Digits));
		o.setI2of5LengthRange(new LengthRange(option(p, ScanParameter.Set_Length_1_I2of5), option(p, ScanParameter.Set_Length_2_I2of5)));
		o.setCheckDigitVerification(option(p, ScanParameter.I2of5_Check_Digit_Verification));
		o.setI2of5TransmitCheckDigitEnabled(option(p, ScanParameter.Transmit_I2of5_Check_Digit));
		o.setI2of5ConvertToEan13Enabled(option(p, ScanParameter.Convert_I2of5_to_EAN_13));
		o.setI2of5ReducedQuietZoneEnabled(o.isI2of5ReducedQuietZoneEnabled());
		o.setD2of5LengthRange(new LengthRange(option(p, ScanParameter.Set_Length_1_D2of5), option(p, ScanParameter.Set_Length_2_D2of5)));
		o.setCodabarLengthRange(new LengthRange(option(p, ScanParameter.Set_Length_1_Codabar), option(p, ScanParameter.Set_Length_2_Codabar)));
		o.setCodabarClsiEditing(option(p, ScanParameter.CLSI_Editing));
		o.setCodabarNotisEditing(option(p, ScanParameter.NOTIS_Editing));
		o.setCaseMode(option(p, ScanParameter.Codabar_Upper_Lower_Start_Stop_Characters_Dectection));
		o.setMsiLengthRange(new LengthRange(option(p, ScanParameter.Set_Length_1_MSI), option(p, ScanParameter.Set_Length_2_MSI)));
		o.setMsiCheckDigitType(option(p, ScanParameter.MSI_Check_Digits));
		o.setMsiTransmitCheckDigit(option(p, ScanParameter.Transmit_MSI_Check_Digits));
		o.setMsiCheckDigitAlgorithm(option(p, ScanParameter.MSI_Check_Digit_Algorithm));
		o.setMatrix2of5LengthRange(new LengthRange(option(p, ScanParameter.Set_Length_1_Matrix2of5), option(p, ScanParameter.Set_Length_2_Matrix2of5)));
		o.setMatrix2of5CheckDigit(option(p, ScanParameter.Matrix2of5_Check_Digit));
		o.setMatrix2of5TransmitCheckDigit(option(p, ScanParameter.Transmit_Matrix2of5_Check_Digit));
		o.setPolarityChoice(option(p, ScanParameter.Inverse_1D));
		o.setTransmitUsPostal(option(p, ScanParameter.Transmit_US_Postal_Check_Digit));
		o.setTransmitUkPostal(option(p, ScanParameter.Transmit_UK_Postal_Check_Digit));
		o.setAustraliaPostFormat(o.getAustraliaPostFormat());
		o.setGs1DatabarSecurityLevel(o.getGs1DatabarSecurityLevel());
		o.setConvertToUpcEan(o.isConvertToUpcEan());
		o.setUpcCompositeMode(option(p, ScanParameter.UPC_Composite_Mode));
		o.setBeepMode(o.getBeepMode());
		o.setGs1Emulation(o.isGs1Emulation());
		o.setCode128Emulation(option(p, ScanParameter.Code128_Emulation));
		o.setDataMatrixMode(option(p, ScanParameter.Data_Matrix_Inverse));
		o.setMirrorImagesMode(option(p, ScanParameter.Decode_Mirror_Images));
		o.setQrMode(option(p, ScanParameter.QR_Inverse));
		o.setAztecMode(option(p, ScanParameter.Aztec_Inverse));
		o.setHanXinMode(o.getHanXinMode());
		// The dialog's access and confidence levels carry the engine's Redundancy_Level and
		// Security_Level parameters.
		o.setAccessLevel(option(p, ScanParameter.Redundancy_Level));
		o.setConfidenceLevel(option(p, ScanParameter.Security_Level));
		o.setQuietZoneLevel(o.getQuietZoneLevel());
		o.setGapLevel(option(p, ScanParameter.Intercharacter_Gap_Size));
		return true;
	}

	/** Sends the SE955/SE965 option dialog's values to the engine, then reads them back into it. */
	boolean setBarcodeOption() {
		// Reads the dialog's current values, so it must run after loadSe955Options has created
		// barcodeOption.
		BarcodeOptionDialog2 o = barcodeOption;
		// Writes back each parameter that loadSe955Options reads, in its own order. The lengths
		// are split into their two parameters.
		ParamEntry[] params = {
				new ParamEntry(ParamName.Bookland_ISBN_Format, o.getIsbnFormat()),
				new ParamEntry(ParamName.Decode_UPC_EAN_JAN_Supplementals, o.getSupplementalMode()),
				new ParamEntry(ParamName.Decode_UPC_EAN_JAN_Supplemental_Redundancy, o.getSupplementalRedundancy()),
				new ParamEntry(ParamName.Transmit_UPC_A_Check_Digit, o.getTransmitUpcACheckDigit()),
				new ParamEntry(ParamName.Transmit_UPC_E_Check_Digit, o.getTransmitUpcECheckDigit()),
				new ParamEntry(ParamName.Transmit_UPC_E1_Check_Digit, o.getTransmitUpcE1CheckDigit()),
				new ParamEntry(ParamName.UPC_A_Preamble, o.getUpcAPreamble()),
				new ParamEntry(ParamName.UPC_E_Preamble, o.getUpcEPreamble()),
				new ParamEntry(ParamName.UPC_E1_Preamble, o.getUpcE1Preamble()),
				new ParamEntry(ParamName.Convert_UPC_E_to_UPC_A, o.getConvertUpcEToUpcAEnabled()),
				new ParamEntry(ParamName.Convert_UPC_E1_to_UPC_A, o.getConvertUpcE1ToUpcAEnabled()),
				new ParamEntry(ParamName.EAN_8_JAN_8_Extend, o.getEan8Jan8ExtendEnabled()),
				new ParamEntry(ParamName.UPC_EAN_Security_Level, o.getUpcEanSecurityLevel()),
				new ParamEntry(ParamName.Set_Length_1_Code128, o.getCode128Length().getFirstLength()),
				new ParamEntry(ParamName.Set_Length_2_Code128, o.getCode128Length().getSecondLength()),
				new ParamEntry(ParamName.ISBT_Concatenation, o.getIsbtConcatenation()),
				new ParamEntry(ParamName.Check_ISBT_Table, o.isCheckIsbtTable()),
				new ParamEntry(ParamName.ISBT_Concatenation_Redundancy, o.getIsbtConcatenationRedundancy()),
				new ParamEntry(ParamName.Code32_Prefix, o.isCode39Prefix()),
				new ParamEntry(ParamName.Set_Length_1_Code39, o.getCode39LengthRange().getFirstLength()),
				new ParamEntry(ParamName.Set_Length_2_Code39, o.getCode39LengthRange().getSecondLength()),
				new ParamEntry(ParamName.Code39_Check_Digit_Verification, o.isCode39CheckDigit()),
				new ParamEntry(ParamName.Transmit_Code39_Check_Digit, o.isCode39TransmitCheckDigit()),
				new ParamEntry(ParamName.Code39_Full_Ascii_Conversion, o.isCode39FullAscii()),
				new ParamEntry(ParamName.Set_Length_1_Code93, o.getCode93LengthRange().getFirstLength()),
				new ParamEntry(ParamName.Set_Lenght_2_Code93, o.getCode93LengthRange().getSecondLength()),
				new ParamEntry(ParamName.Set_Length_1_Code11, o.getCode11LengthRange().getFirstLength()),
				new ParamEntry(ParamName.Set_Length_2_Code11, o.getCode11LengthRange().getSecondLength()),
				new ParamEntry(ParamName.Code11_Check_Digit_Verification, o.getCode11CheckDigitMode()),
				new ParamEntry(ParamName.Transmit_Code_11_Check_Digits, o.isCode11TransmitCheckDigit()),
				new ParamEntry(ParamName.Set_Length_1_I2of5, o.getI2of5LengthRange().getFirstLength()),
				new ParamEntry(ParamName.Set_Length_2_I2of5, o.getI2of5LengthRange().getSecondLength()),
				new ParamEntry(ParamName.I2of5_Check_Digit_Verification, o.getI2of5CheckDigitScheme()),
				new ParamEntry(ParamName.Transmit_I2of5_Check_Digit, o.isI2of5TransmitCheckDigit()),
				new ParamEntry(ParamName.Convert_I2of5_to_EAN_13, o.isI2of5ConvertToEan13()),
				new ParamEntry(ParamName.Set_Length_1_D2of5, o.getD2of5LengthRange().getFirstLength()),
				new ParamEntry(ParamName.Set_Length_2_D2of5, o.getD2of5LengthRange().getSecondLength()),
				new ParamEntry(ParamName.Set_Length_1_Matrix2of5, o.getMatrix2of5LengthRange().getFirstLength()),
				new ParamEntry(ParamName.Set_Length_2_Matrix2of5, o.getMatrix2of5LengthRange().getSecondLength()),
				new ParamEntry(ParamName.Matrix2of5_Check_Digit, o.isMatrix2of5CheckDigit()),
				new ParamEntry(ParamName.Transmit_Matrix2of5_Check_Digit, o.isMatrix2of5TransmitCheckDigit()),
				new ParamEntry(ParamName.Set_Length_1_Codabar, o.getCodabarLengthRange().getFirstLength()),
				new ParamEntry(ParamName.Set_Length_2_Codabar, o.getCodabarLengthRange().getSecondLength()),
				new ParamEntry(ParamName.CLSI_Editing, o.isCodabarClsiEditing()),
				new ParamEntry(ParamName.NOTIS_Editing, o.isCodabarNotisEditing()),
				new ParamEntry(ParamName.Codabar_Upper_Lower_Start_Stop_Characters_Dectection, o.getCodabarCaseMode()),
				new ParamEntry(ParamName.Set_Length_1_MSI, o.getMsiLengthRange().getFirstLength()),
				new ParamEntry(ParamName.Set_Length_2_MSI, o.getMsiLengthRange().getSecondLength()),
				new ParamEntry(ParamName.MSI_Check_Digits, o.getMsiCheckDigitCount()),
				new ParamEntry(ParamName.Transmit_MSI_Check_Digits, o.isMsiTransmitCheckDigit()),
				new ParamEntry(ParamName.MSI_Check_Digit_Algorithm, o.getMsiCheckDigitScheme()),
				new ParamEntry(ParamName.Linear_Security_Level, o.getLinearSecurityLevel()),
				new ParamEntry(ParamName.Bi_Directional_Redundancy, o.isBiDirectionalRedundancy()) };
		try {
			// The whole block is sent in one call. If this throws, nothing is read back and the
			// method returns false.
			reader.getBarcode().setBarcodeParam(new ParamSet(params).toBytes(0));
			// Reading back overwrites the dialog with the engine's values, so the dialog shows
			// what the engine kept rather than what was typed. A failure in the read-back also
			// ends in the catch below and returns false.
			return loadSe955Options();
		} catch (ResultException e) {
			Logger.error(TAG, e, "ERROR. setBarcodeOption() - Failed to set barcode option");
			return false;
		}
	}

	/** Sends the SE4710 option dialog's values to the engine, then reads them back into it. */
	boolean saveOptions() {
		// Needs barcodeOptionDialog to exist, so loadSe4710Options must have run first.
		BarcodeOptionDialog3 o = barcodeOptionDialog;
		// Holds the same ScanParameter set that loadSe4710Options reads, each taken from the
		// matching dialog getter.
		ParameterValue[] params = {
				new ParameterValue(ScanParameter.Bookland_ISBN_Format, o.getIsbnType()),
				new ParameterValue(ScanParameter.Decode_UPC_EAN_JAN_Supplementals, o.getSupplementalMode()),
				new ParameterValue(ScanParameter.Decode_UPC_EAN_JAN_Supplemental_Redundancy, o.getRedundancyTimes()),
				new ParameterValue(ScanParameter.Transmit_UPC_A_Check_Digit, o.isTransmitUpcACheck()),
				new ParameterValue(ScanParameter.Transmit_UPC_E_Check_Digit, o.isTransmitUpcECheck()),
				new ParameterValue(ScanParameter.Transmit_UPC_E1_Check_Digit, o.isTransmitUpcE1Check()),
				new ParameterValue(ScanParameter.UPC_A_Preamble, o.getUpcAPreambleMode()),
				new ParameterValue(ScanParameter.UPC_E_Preamble, o.getUpcEPreambleMode()),
				new ParameterValue(ScanParameter.UPC_E1_Preamble, o.getUpcE1PreambleMode()),
				new ParameterValue(ScanParameter.Convert_UPC_E_to_UPC_A, o.isConvertUpcEToUpcA()),
				new ParameterValue(ScanParameter.Convert_UPC_E1_to_UPC_A, o.isConvertUpcE1ToUpcA()),
				new ParameterValue(ScanParameter.EAN_8_JAN_8_Extend, o.isEan8Jan8Extend()),
				new ParameterValue(ScanParameter.Set_Length_1_Code128, o.getCode128LengthRange().getFirstLength()),
				new ParameterValue(ScanParameter.Set_Length_2_Code128, o.getCode128LengthRange().getSecondLength()),
				new ParameterValue(ScanParameter.ISBT_Concatenation, o.getCode128IsbtMode()),
				new ParameterValue(ScanParameter.Check_ISBT_Table, o.isIsbtTable()),
				new ParameterValue(ScanParameter.ISBT_Concatenation_Redundancy, o.getRedundancy()),
				new ParameterValue(ScanParameter.Code32_Prefix, o.isPrefixEnabled()),
				new ParameterValue(ScanParameter.Set_Length_1_Code39, o.getCode39LengthRange().getFirstLength()),
				new ParameterValue(ScanParameter.Set_Length_2_Code39, o.getCode39LengthRange().getSecondLength()),
				new ParameterValue(ScanParameter.Code39_Check_Digit_Verification, o.isCheckDigitEnabled()),
				new ParameterValue(ScanParameter.Transmit_Code39_Check_Digit, o.isTransmitCheckDigitEnabled()),
				new ParameterValue(ScanParameter.Code39_Full_Ascii_Conversion, o.isFullAsciiEnabled()),
				new ParameterValue(ScanParameter.Code39_Buffering_Scan_Store, o.isBufferingEnabled()),
				new ParameterValue(ScanParameter.Set_Length_1_Code93, o.getCode93LengthRange().getFirstLength()),
				new ParameterValue(ScanParameter.Set_Lenght_2_Code93, o.getCode93LengthRange().getSecondLength()),
				new ParameterValue(ScanParameter.Set_Length_1_Code11, o.getCode11LengthRange().getFirstLength()),
				new ParameterValue(ScanParameter.Set_Length_2_Code11, o.getCode11LengthRange().getSecondLength()),
				new ParameterValue(ScanParameter.Code11_Check_Digit_Verification, o.getCheckDigitMode()),
				new ParameterValue(ScanParameter.Transmit_Code_11_Check_Digits, o.isTransmitCheckDigit()),
				new ParameterValue(ScanParameter.Set_Length_1_I2of5, o.getI2of5LengthRange().getFirstLength()),
				new ParameterValue(ScanParameter.Set_Length_2_I2of5, o.getI2of5LengthRange().getSecondLength()),
				new ParameterValue(ScanParameter.I2of5_Check_Digit_Verification, o.getCheckDigitVerification()),
				new ParameterValue(ScanParameter.Transmit_I2of5_Check_Digit, o.isI2of5TransmitCheckDigitEnabled()),
				new ParameterValue(ScanParameter.Convert_I2of5_to_EAN_13, o.isI2of5ConvertToEan13Enabled()),
				new ParameterValue(ScanParameter.Set_Length_1_D2of5, o.getD2of5LengthRange().getFirstLength()),
				new ParameterValue(ScanParameter.Set_Length_2_D2of5, o.getD2of5LengthRange().getSecondLength()),
				new ParameterValue(ScanParameter.Set_Length_1_Codabar, o.getCodabarLengthRange().getFirstLength()),
				new ParameterValue(ScanParameter.Set_Length_2_Codabar, o.getCodabarLengthRange().getSecondLength()),
				new ParameterValue(ScanParameter.CLSI_Editing, o.isCodabarClsiEditing()),
				new ParameterValue(ScanParameter.NOTIS_Editing, o.isCodabarNotisEditing()),
				new ParameterValue(ScanParameter.Codabar_Upper_Lower_Start_Stop_Characters_Dectection, o.getCaseMode()),
				new ParameterValue(ScanParameter.Set_Length_1_MSI, o.getMsiLengthRange().getFirstLength()),
				new ParameterValue(ScanParameter.Set_Length_2_MSI, o.getMsiLengthRange().getSecondLength()),
				new ParameterValue(ScanParameter.MSI_Check_Digits, o.getMsiCheckDigitType()),
				new ParameterValue(ScanParameter.Transmit_MSI_Check_Digits, o.isMsiTransmitCheckDigit()),
				new ParameterValue(ScanParameter.MSI_Check_Digit_Algorithm, o.getMsiCheckDigitAlgorithm()),
				new ParameterValue(ScanParameter.Set_Length_1_Matrix2of5, o.getMatrix2of5LengthRange().getFirstLength()),
				new ParameterValue(ScanParameter.Set_Length_2_Matrix2of5, o.getMatrix2of5LengthRange().getSecondLength()),
				new ParameterValue(ScanParameter.Matrix2of5_Check_Digit, o.getMatrix2of5CheckDigit()),
				new ParameterValue(ScanParameter.Transmit_Matrix2of5_Check_Digit, o.isMatrix2of5TransmitCheckDigit()),
				new ParameterValue(ScanParameter.Inverse_1D, o.getPolarityChoice()),
				new ParameterValue(ScanParameter.Transmit_US_Postal_Check_Digit, o.isTransmitUsPostal()),
				new ParameterValue(ScanParameter.Transmit_UK_Postal_Check_Digit, o.isTransmitUkPostal()),
				new ParameterValue(ScanParameter.UPC_Composite_Mode, o.getUpcCompositeMode()),
				new ParameterValue(ScanParameter.Code128_Emulation, o.isCode128Emulation()),
				new ParameterValue(ScanParameter.Data_Matrix_Inverse, o.getDataMatrixMode()),
				new ParameterValue(ScanParameter.Decode_Mirror_Images, o.getMirrorImagesMode()),
				new ParameterValue(ScanParameter.QR_Inverse, o.getQrMode()),
				new ParameterValue(ScanParameter.Aztec_Inverse, o.getAztecMode()),
				new ParameterValue(ScanParameter.Redundancy_Level, o.getAccessLevel()),
				new ParameterValue(ScanParameter.Security_Level, o.getConfidenceLevel()),
				new ParameterValue(ScanParameter.Intercharacter_Gap_Size, o.getGapLevel()) };
		try {
			// Sent as one block. On success, the loader refreshes the dialog from the engine, and
			// its result is this method's result.
			reader.getBarcode().setBarcodeParam(new ParamSet2(params).getBytes(0));
			return loadSe4710Options();
		} catch (ResultException e) {
			Logger.error(TAG, e, "ERROR. saveOptions() - Failed to set barcode option");
			return false;
		}
	}

	/** The N368X engine has the postal symbologies; its options go into spc2dOptionDialog. */
	boolean loadN368xOptions() throws ResultException {
		postalSupported = true;
		// The engine's replies carry a one-byte length, so its parameters are read ten a request.
		ParameterCode[] codes = ParameterCode.values();
		StringBuilder reply = new StringBuilder();
		for (int i = 1; i < codes.length; i += 10) {
			com.ellevio.lib.params.ParameterList names = new com.ellevio.lib.params.ParameterList(Arrays.copyOfRange(codes, i, Math.min(i + 10, codes.length)));
			// Each reply is followed by ';', so parseParams receives every block as one string,
			// such as "r1;r2;r3;".
			reply.append(reader.getSensorModule().getBarcodeParamString(names.toCodeString(scanEngine.getCode()))).append(';');
		}
		// Parsed with the same engine code that built the requests.
		CommandParams params = CommandParams.parseParams(reply.toString(), scanEngine.getCode());
		// Writes into the final field, so onClick's N368X branch shows these values the next time
		// the row is tapped.
		BarcodeOptionDialog options = spc2dOptionDialog;
		options.setCodabarStartStopCharacters(value(params, ParameterCode.CodabarStartStopCharacters));
		options.setCodabarCheckCharacter(value(params, ParameterCode.CodabarCheckCharacter));
		options.setCodabarConcatenation(value(params, ParameterCode.CodabarConcatenation));
		options.setCodabarMinLength(value(params, ParameterCode.CodabarMessageLengthMin));
		options.setCodabarMaxLength(value(params, ParameterCode.CodabarMessageLengthMax));
		options.setCode39StartStop(value(params, ParameterCode.Code39StartStopCharacters));
		options.setCode39CheckCharMode(value(params, ParameterCode.Code39CheckCharacter));
		options.setCode39MinValue(value(params, ParameterCode.Code39MessageLengthMin));
		options.setCode39MaxValue(value(params, ParameterCode.Code39MessageLengthMax));
		options.setCode39Append(value(params, ParameterCode.Code39Append));
		options.setCode39FullAscii(value(params, ParameterCode.Code39FullASCII));
		options.setCode39CodePage(value(params, ParameterCode.Code39CodePage));
		options.setI2of5CheckDigit(value(params, ParameterCode.I2of5CheckDigit));
		options.setI2of5MinValue(value(params, ParameterCode.I2of5MessageLengthMin));
		options.setI2of5MaxValue(value(params, ParameterCode.I2of5MessageLengthMax));
		options.setCode93MinValue(value(params, ParameterCode.Code93MessageLengthMin));
		options.setCode93MaxValue(value(params, ParameterCode.Code93MessageLengthMax));
		options.setCode93Append(value(params, ParameterCode.Code93Append));
		options.setCode93CodePage(value(params, ParameterCode.Code93CodePage));
		options.setNec2of5CheckDigitType(value(params, ParameterCode.NEC2of5CheckDigit));
		options.setNec2of5MinValue(value(params, ParameterCode.NEC2of5MessageLengthMin));
		options.setNec2of5MaxValue(value(params, ParameterCode.NEC2of5MessageLengthMax));
		options.setStraight2of5IndustrialMinValue(value(params, ParameterCode.Straight2of5IndustrialMessageLengthMin));
		options.setStraight2of5IndustrialMaxValue(value(params, ParameterCode.Straight2of5IndustrialMessageLengthMax));
		options.setStraight2of5IataMinValue(value(params, ParameterCode.Straight2of5IATAMessageLengthMin));
		options.setStraight2of5IataMaxValue(value(params, ParameterCode.Straight2of5IATAMessageLengthMax));
		options.setMatrix2of5MinValue(value(params, ParameterCode.Matrix2of5MessageLengthMin));
		options.setMatrix2of5MaxValue(value(params, ParameterCode.Matrix2of5MessageLengthMax));
		options.setCode11CheckDigitMode(value(params, ParameterCode.Code11CheckDigitsRequired));
		options.setCode11MinLength(value(params, ParameterCode.Code11MessageLengthMin));
		options.setCode11MaxLength(value(params, ParameterCode.Code11MessageLengthMax));
		options.setCode128Append(value(params, ParameterCode.Code128Append));
		options.setCode128MinLength(value(params, ParameterCode.Code128MessageLengthMin));
		options.setCode128MaxLength(value(params, ParameterCode.Code128MessageLengthMax));
		options.setCode128Isbt128Concatenation(value(params, ParameterCode.ISBT128Concatenation));
		options.setCode128CodePage(value(params, ParameterCode.Code128CodePage));
		options.setGs1_128MinValue(value(params, ParameterCode.GS1128MessageLengthMin));
		options.setGs1_128MaxValue(value(params, ParameterCode.GS1128MessageLengthMax));
		options.setUpcaCheckDigit(value(params, ParameterCode.UPCACheckDigit));
		options.setUpcaNumberSystem(value(params, ParameterCode.UPCANumberSystem));
		options.setUpcaAddenda2(value(params, ParameterCode.UPCAAddenda2Digit));
		options.setUpcaAddenda5(value(params, ParameterCode.UPCAAddenda5Digit));
		options.setUpcaAddendaRequired(value(params, ParameterCode.UPCAAddendaRequired));
		options.setUpcaAddendaSeparator(value(params, ParameterCode.UPCAAddendaSeparator));
		options.setUpcEExpandChecked(value(params, ParameterCode.UPCE0Expand));
		options.setUpcEAddendaRequiredChecked(value(params, ParameterCode.UPCE0AddendaRequired));
		options.setUpcEAddendaSeparatorChecked(value(params, ParameterCode.UPCE0AddendaSeparator));
		options.setUpcECheckDigitChecked(value(params, ParameterCode.UPCE0CheckDigit));
		options.setUpcELeadingZeroChecked(value(params, ParameterCode.UPCE0LeadingZero));
		options.setUpcEAddenda2DigitChecked(value(params, ParameterCode.UPCE0Addenda2Digit));
		options.setUpcEAddenda5DigitChecked(value(params, ParameterCode.UPCE0Addenda5Digit));
		options.setUpcaToEan13(value(params, ParameterCode.ConvertUPCAtoEAN13));
		options.setEan13CheckDigit(value(params, ParameterCode.EANJAN13CheckDigit));
		options.setEan13Addenda2(value(params, ParameterCode.EANJAN13Addenda2Digit));
		options.setEan13Addenda5(value(params, ParameterCode.EANJAN13Addenda5Digit));
		options.setEan13AddendaRequired(value(params, ParameterCode.EANJAN13AddendaRequired));
		options.setEan13AddendaSeparator(value(params, ParameterCode.EANJAN13AddendaSeparator));
		options.setEan13TranslateIsbn(value(params, ParameterCode.ISBNTranslate));
		options.setEan8CheckDigit(value(params, ParameterCode.EANJAN8CheckDigit));
		options.setEan8Addenda2(value(params, ParameterCode.EANJAN8Addenda2Digit));
		options.setEan8Addenda5(value(params, ParameterCode.EANJAN8Addenda5Digit));
		options.setEan8AddendaRequired(value(params, ParameterCode.EANJAN8AddendaRequired));
		options.setEan8AddendaSeparator(value(params, ParameterCode.EANJAN8AddendaSeparator));
		options.setMsiCheckCharacterType(value(params, ParameterCode.MSICheckCharacter));
		options.setMsiMinValue(value(params, ParameterCode.MSIMessageLengthMin));
		options.setMsiMaxValue(value(params, ParameterCode.MSIMessageLengthMax));
		options.setGs1DataBarMinValue(value(params, ParameterCode.GS1DataBarExpandedMessageLengthMin));
		options.setGs1DataBarMaxValue(value(params, ParameterCode.GS1DataBarExpandedMessageLengthMax));
		options.setCodablockAMinValue(value(params, ParameterCode.CodablockAMessageLengthMin));
		options.setCodablockAMaxValue(value(params, ParameterCode.CodablockAMessageLengthMax));
		options.setCodablockFMinValue(value(params, ParameterCode.CodablockFMessageLengthMin));
		options.setCodablockFMaxValue(value(params, ParameterCode.CodablockFMessageLengthMax));
		options.setPdf417MinValue(value(params, ParameterCode.PDF417MessageLengthMin));
		options.setPdf417MaxValue(value(params, ParameterCode.PDF417MessageLengthMax));
		options.setMicroPdf417MinValue(value(params, ParameterCode.MicroPDF417MessageLengthMin));
		options.setMicroPdf417MaxValue(value(params, ParameterCode.MicroPDF417MessageLengthMax));
		options.setGs1Composite(value(params, ParameterCode.GS1CompositeCodes));
		options.setUpcEanVersion(value(params, ParameterCode.UPCEANVersion));
		options.setGs1CompositeMinValue(value(params, ParameterCode.GS1CompositeCodeMessageLengthMin));
		options.setGs1CompositeMaxValue(value(params, ParameterCode.GS1CompositeCodeMessageLengthMax));
		options.setQrCodeMinValue(value(params, ParameterCode.QRCodeMessageLengthMin));
		options.setQrCodeMaxValue(value(params, ParameterCode.QRCodeMessageLengthMax));
		options.setQrCodeAppend(value(params, ParameterCode.QRCodeAppend));
		options.setQrCodeEncodingMode(value(params, ParameterCode.QRCodePage));
		options.setDataMatrixMinValue(value(params, ParameterCode.DataMatrixMessageLengthMin));
		options.setDataMatrixMaxValue(value(params, ParameterCode.DataMatrixMessageLengthMax));
		options.setDataMatrixCodePage(value(params, ParameterCode.DataMatrixCodePage));
		options.setMaxiCodeMinValue(value(params, ParameterCode.MaxiCodeMessageLengthMin));
		options.setMaxiCodeMaxValue(value(params, ParameterCode.MaxiCodeMessageLengthMax));
		options.setAztecMinValue(value(params, ParameterCode.AztecCodeMessageLengthMin));
		options.setAztecMaxValue(value(params, ParameterCode.AztecCodeMessageLengthMax));
		options.setAztecAppend(value(params, ParameterCode.AztecAppend));
		options.setAztecCodePage(value(params, ParameterCode.AztecCodePage));
		options.setHanXinMinValue(value(params, ParameterCode.HanXinCodeMessageLengthMin));
		options.setHanXinMaxValue(value(params, ParameterCode.HanXinCodeMessageLengthMax));
		options.setPostalCodes2dPlanetCheckDigit(value(params, ParameterCode.PlanetCodeCheckDigit));
		options.setPostalCodes2dPostnetCheckDigit(value(params, ParameterCode.PostnetCheckDigit));
		options.setAustralianPostType(value(params, ParameterCode.AustralianPostInterpretation));
		options.setChinaPostMin(value(params, ParameterCode.ChinaPostMessageLengthMin));
		options.setChinaPostMax(value(params, ParameterCode.ChinaPostMessageLengthMax));
		options.setKoreaPostMin(value(params, ParameterCode.KoreaPostMessageLengthMin));
		options.setKoreaPostMax(value(params, ParameterCode.KoreaPostMessageLengthMax));
		options.setPostalCodeLinearCheckDigit(value(params, ParameterCode.KoreaPostCheckDigit));
		options.setExtendedCouponCode(value(params, ParameterCode.UPCAEAN13ExtendedCouponCode));
		options.setCouponGs1DataBarOutput(value(params, ParameterCode.CouponGS1DataBarOutput));
		options.setGs1EmulationMode(value(params, ParameterCode.GS1Emulation));
		options.setReverseMode(value(params, ParameterCode.VideoReverse));
		return true;
	}

	@SuppressWarnings("unchecked")
	private static <T> T value(CommandParams params, ParameterCode code) throws ResultException {
		return (T) params.getValue(code);
	}

	/** Writes the options of spc2dOptionDialog to the N368X engine, ten a block, then loads them back. */
	boolean saveBarcodeOptions() {
		// Reads every option from the N368X dialog. The entries list the same ParameterCode values
		// that loadN368xOptions sets, in the same order.
		BarcodeOptionDialog options = spc2dOptionDialog;
		ParameterEntry[] entries = {
				new ParameterEntry(ParameterCode.CodabarStartStopCharacters, options.isCodabarStartStopCharacters()),
				new ParameterEntry(ParameterCode.CodabarCheckCharacter, options.getCodabarCheckCharacter()),
				new ParameterEntry(ParameterCode.CodabarConcatenation, options.getCodabarConcatenation()),
				new ParameterEntry(ParameterCode.CodabarMessageLengthMin, options.getCodabarMinLength()),
				new ParameterEntry(ParameterCode.CodabarMessageLengthMax, options.getCodabarMaxLength()),
				new ParameterEntry(ParameterCode.Code39StartStopCharacters, options.isCode39StartStop()),
				new ParameterEntry(ParameterCode.Code39CheckCharacter, options.getCode39CheckCharMode()),
				new ParameterEntry(ParameterCode.Code39MessageLengthMin, options.getCode39MinValue()),
				new ParameterEntry(ParameterCode.Code39MessageLengthMax, options.getCode39MaxValue()),
				new ParameterEntry(ParameterCode.Code39Append, options.isCode39Append()),
				new ParameterEntry(ParameterCode.Code39FullASCII, options.isCode39FullAscii()),
				new ParameterEntry(ParameterCode.Code39CodePage, options.getCode39CodePage()),
				new ParameterEntry(ParameterCode.I2of5CheckDigit, options.getI2of5CheckDigit()),
				new ParameterEntry(ParameterCode.I2of5MessageLengthMin, options.getI2of5MinValue()),
				new ParameterEntry(ParameterCode.I2of5MessageLengthMax, options.getI2of5MaxValue()),
				new ParameterEntry(ParameterCode.Code93MessageLengthMin, options.getCode93MinValue()),
				new ParameterEntry(ParameterCode.Code93MessageLengthMax, options.getCode93MaxValue()),
				new ParameterEntry(ParameterCode.Code93Append, options.isCode93Append()),
				new ParameterEntry(ParameterCode.Code93CodePage, options.getCode93CodePage()),
				new ParameterEntry(ParameterCode.NEC2of5CheckDigit, options.getNec2of5CheckDigitType()),
				new ParameterEntry(ParameterCode.NEC2of5MessageLengthMin, options.getNec2of5MinValue()),
				new ParameterEntry(ParameterCode.NEC2of5MessageLengthMax, options.getNec2of5MaxValue()),
				new ParameterEntry(ParameterCode.Straight2of5IndustrialMessageLengthMin, options.getStraight2of5IndustrialMinValue()),
				new ParameterEntry(ParameterCode.Straight2of5IndustrialMessageLengthMax, options.getStraight2of5IndustrialMaxValue()),
				new ParameterEntry(ParameterCode.Straight2of5IATAMessageLengthMin, options.getStraight2of5IataMinValue()),
				new ParameterEntry(ParameterCode.Straight2of5IATAMessageLengthMax, options.getStraight2of5IataMaxValue()),
				new ParameterEntry(ParameterCode.Matrix2of5MessageLengthMin, options.getMatrix2of5MinValue()),
				new ParameterEntry(ParameterCode.Matrix2of5MessageLengthMax, options.getMatrix2of5MaxValue()),
				new ParameterEntry(ParameterCode.Code11CheckDigitsRequired, options.getCode11CheckDigitMode()),
				new ParameterEntry(ParameterCode.Code11MessageLengthMin, options.getCode11MinLength()),
				new ParameterEntry(ParameterCode.Code11MessageLengthMax, options.getCode11MaxLength()),
				new ParameterEntry(ParameterCode.Code128Append, options.isCode128Append()),
				new ParameterEntry(ParameterCode.Code128MessageLengthMin, options.getCode128MinLength()),
				new ParameterEntry(ParameterCode.Code128MessageLengthMax, options.getCode128MaxLength()),
				new ParameterEntry(ParameterCode.ISBT128Concatenation, options.isCode128Isbt128Concatenation()),
				new ParameterEntry(ParameterCode.Code128CodePage, options.getCode128CodePage()),
				new ParameterEntry(ParameterCode.GS1128MessageLengthMin, options.getGs1_128MinValue()),
				new ParameterEntry(ParameterCode.GS1128MessageLengthMax, options.getGs1_128MaxValue()),
				new ParameterEntry(ParameterCode.UPCACheckDigit, options.isUpcaCheckDigit()),
				new ParameterEntry(ParameterCode.UPCANumberSystem, options.isUpcaNumberSystem()),
				new ParameterEntry(ParameterCode.UPCAAddenda2Digit, options.isUpcaAddenda2()),
				new ParameterEntry(ParameterCode.UPCAAddenda5Digit, options.isUpcaAddenda5()),
				new ParameterEntry(ParameterCode.UPCAAddendaRequired, options.isUpcaAddendaRequired()),
				new ParameterEntry(ParameterCode.UPCAAddendaSeparator, options.isUpcaAddendaSeparator()),
				new ParameterEntry(ParameterCode.UPCE0Expand, options.isUpcEExpandChecked()),
				new ParameterEntry(ParameterCode.UPCE0AddendaRequired, options.isUpcEAddendaRequiredChecked()),
				new ParameterEntry(ParameterCode.UPCE0AddendaSeparator, options.isUpcEAddendaSeparatorChecked()),
				new ParameterEntry(ParameterCode.UPCE0CheckDigit, options.isUpcECheckDigitChecked()),
				new ParameterEntry(ParameterCode.UPCE0LeadingZero, options.isUpcELeadingZeroChecked()),
				new ParameterEntry(ParameterCode.UPCE0Addenda2Digit, options.isUpcEAddenda2DigitChecked()),
				new ParameterEntry(ParameterCode.UPCE0Addenda5Digit, options.isUpcEAddenda5DigitChecked()),
				new ParameterEntry(ParameterCode.ConvertUPCAtoEAN13, options.isUpcaToEan13()),
				new ParameterEntry(ParameterCode.EANJAN13CheckDigit, options.isEan13CheckDigit()),
				new ParameterEntry(ParameterCode.EANJAN13Addenda2Digit, options.isEan13Addenda2()),
				new ParameterEntry(ParameterCode.EANJAN13Addenda5Digit, options.isEan13Addenda5()),
				new ParameterEntry(ParameterCode.EANJAN13AddendaRequired, options.isEan13AddendaRequired()),
				new ParameterEntry(ParameterCode.EANJAN13AddendaSeparator, options.isEan13AddendaSeparator()),
				new ParameterEntry(ParameterCode.ISBNTranslate, options.isEan13TranslateIsbn()),
				new ParameterEntry(ParameterCode.EANJAN8CheckDigit, options.isEan8CheckDigit()),
				new ParameterEntry(ParameterCode.EANJAN8Addenda2Digit, options.isEan8Addenda2()),
				new ParameterEntry(ParameterCode.EANJAN8Addenda5Digit, options.isEan8Addenda5()),
				new ParameterEntry(ParameterCode.EANJAN8AddendaRequired, options.isEan8AddendaRequired()),
				new ParameterEntry(ParameterCode.EANJAN8AddendaSeparator, options.isEan8AddendaSeparator()),
				new ParameterEntry(ParameterCode.MSICheckCharacter, options.getMsiCheckCharacterType()),
				new ParameterEntry(ParameterCode.MSIMessageLengthMin, options.getMsiMinValue()),
				new ParameterEntry(ParameterCode.MSIMessageLengthMax, options.getMsiMaxValue()),
				new ParameterEntry(ParameterCode.GS1DataBarExpandedMessageLengthMin, options.getGs1DataBarMinValue()),
				new ParameterEntry(ParameterCode.GS1DataBarExpandedMessageLengthMax, options.getGs1DataBarMaxValue()),
				new ParameterEntry(ParameterCode.CodablockAMessageLengthMin, options.getCodablockAMinValue()),
				new ParameterEntry(ParameterCode.CodablockAMessageLengthMax, options.getCodablockAMaxValue()),
				new ParameterEntry(ParameterCode.CodablockFMessageLengthMin, options.getCodablockFMinValue()),
				new ParameterEntry(ParameterCode.CodablockFMessageLengthMax, options.getCodablockFMaxValue()),
				new ParameterEntry(ParameterCode.PDF417MessageLengthMin, options.getPdf417MinValue()),
				new ParameterEntry(ParameterCode.PDF417MessageLengthMax, options.getPdf417MaxValue()),
				new ParameterEntry(ParameterCode.MicroPDF417MessageLengthMin, options.getMicroPdf417MinValue()),
				new ParameterEntry(ParameterCode.MicroPDF417MessageLengthMax, options.getMicroPdf417MaxValue()),
				new ParameterEntry(ParameterCode.GS1CompositeCodes, options.isGs1Composite()),
				new ParameterEntry(ParameterCode.UPCEANVersion, options.isUpcEanVersion()),
				new ParameterEntry(ParameterCode.GS1CompositeCodeMessageLengthMin, options.getGs1CompositeMinValue()),
				new ParameterEntry(ParameterCode.GS1CompositeCodeMessageLengthMax, options.getGs1CompositeMaxValue()),
				new ParameterEntry(ParameterCode.QRCodeMessageLengthMin, options.getQrCodeMinValue()),
				new ParameterEntry(ParameterCode.QRCodeMessageLengthMax, options.getQrCodeMaxValue()),
				new ParameterEntry(ParameterCode.QRCodeAppend, options.isQrCodeAppend()),
				new ParameterEntry(ParameterCode.QRCodePage, options.getQrCodeEncodingMode()),
				new ParameterEntry(ParameterCode.DataMatrixMessageLengthMin, options.getDataMatrixMinValue()),
				new ParameterEntry(ParameterCode.DataMatrixMessageLengthMax, options.getDataMatrixMaxValue()),
				new ParameterEntry(ParameterCode.DataMatrixCodePage, options.getDataMatrixCodePage()),
				new ParameterEntry(ParameterCode.MaxiCodeMessageLengthMin, options.getMaxiCodeMinValue()),
				new ParameterEntry(ParameterCode.MaxiCodeMessageLengthMax, options.getMaxiCodeMaxValue()),
				new ParameterEntry(ParameterCode.AztecCodeMessageLengthMin, options.getAztecMinValue()),
				new ParameterEntry(ParameterCode.AztecCodeMessageLengthMax, options.getAztecMaxValue()),
				new ParameterEntry(ParameterCode.AztecAppend, options.isAztecAppend()),
				new ParameterEntry(ParameterCode.AztecCodePage, options.getAztecCodePage()),
				new ParameterEntry(ParameterCode.HanXinCodeMessageLengthMin, options.getHanXinMinValue()),
				new ParameterEntry(ParameterCode.HanXinCodeMessageLengthMax, options.getHanXinMaxValue()),
				new ParameterEntry(ParameterCode.PlanetCodeCheckDigit, options.isPostalCodes2dPlanetCheckDigit()),
				new ParameterEntry(ParameterCode.PostnetCheckDigit, options.isPostalCodes2dPostnetCheckDigit()),
				new ParameterEntry(ParameterCode.AustralianPostInterpretation, options.getAustralianPostType()),
				new ParameterEntry(ParameterCode.ChinaPostMessageLengthMin, options.getChinaPostMin()),
				new ParameterEntry(ParameterCode.ChinaPostMessageLengthMax, options.getChinaPostMax()),
				new ParameterEntry(ParameterCode.KoreaPostMessageLengthMin, options.getKoreaPostMin()),
				new ParameterEntry(ParameterCode.KoreaPostMessageLengthMax, options.getKoreaPostMax()),
				new ParameterEntry(ParameterCode.KoreaPostCheckDigit, options.isPostalCodeLinearCheckDigit()),
				new ParameterEntry(ParameterCode.UPCAEAN13ExtendedCouponCode, options.getExtendedCouponCode()),
				new ParameterEntry(ParameterCode.CouponGS1DataBarOutput, options.isCouponGs1DataBarOutput()),
				new ParameterEntry(ParameterCode.GS1Emulation, options.getGs1EmulationMode()),
				new ParameterEntry(ParameterCode.VideoReverse, options.getReverseMode())
		};
		try {
			// Each block of up to ten entries is encoded and sent on its own. The 107 entries make
			// eleven writes: indexes 0–9 through 90–99, then 100–106. If one write throws, the
			// blocks already sent stay applied on the engine, and the method returns false without
			// reading back.
			for (int i = 0; i < entries.length; i += 10) {
				reader.getSensorModule().setBarcodeParamString(new CommandParams(Arrays.copyOfRange(entries, i, Math.min(i + 10, entries.length))).encode());
			}
			// The read-back replaces the dialog's values with the engine's. Its result, or its
			// exception caught below, decides the return value.
			return loadN368xOptions();
		} catch (ResultException e) {
			Logger.error(TAG, e, "ERROR. saveBarcodeOptions() - Failed to set barcode option");
			return false;
		}
	}

	/** The N368X engine's option dialog: its sub-dialogs keep what the loader read until they are saved or restored. */
	final BarcodeOptionDialog spc2dOptionDialog = new BarcodeOptionDialog();

	/** A phone put into the reader asks whether the reader should charge it. */
	@Override
	public void onUsbChargerChanged(BaseReader reader, ChargeSource source, InsertState state) {
		// Only an Insert state opens the prompt. Removal and any other state are ignored.
		if (state == InsertState.Insert) {
			// The listener is handed the rfid-level reader, so the device-level type is reached by
			// a cast. Both listeners of the prompt receive this same charger to act on.
			com.ellevio.lib.device.BaseReader charger = (com.ellevio.lib.device.BaseReader) reader;
			UsbChargingDialog.show(this, 0, R.string.title_usb_charging, R.string.msg_usb_charigng_on,
					new UsbChargingListener(this, charger), new UsbChargingCancelListener(this, charger));
		}
	}

	/**
	 * These ReaderListener callbacks are required by the interface and do nothing here.
	 * Connection, action, mode, battery, key, tag, barcode and power events therefore leave this
	 * screen unchanged.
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

	/**
	 * Barcodes read while this screen is open are dropped here and not shown anywhere on it.
	 */
	@Override
	public void onReaderReadBarcode(BaseReader reader, BarcodeSymbology symbology, String codeId, String barcode, Object data) {
	}

	@Override
	public void onReaderPowerGainChanged(BaseReader reader, int powerGain, Object data) {
	}
}
