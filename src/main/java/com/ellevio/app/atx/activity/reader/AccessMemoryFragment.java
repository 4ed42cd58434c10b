/*
 * Lets the user read, write or lock a tag's memory. The radio group picks the method, and each
 * pick builds a new PasswordActivity form with that method's layout in the container and relabels
 * the action button. The action button hands the operation to that form, and the reader's access
 * results are passed back to it. The widgets go off while an operation runs and come back when the
 * reader reports Stop. The settings button opens the RFID options screen.
 */
package com.ellevio.app.atx.activity.reader;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.activity.password.PasswordActivity;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;

/**
 * The access-memory view: reads, writes or locks the memory of a tag through the form of the
 * checked method (a PasswordActivity in the container), and hands it the reader's access results.
 * The widgets stay disabled from the start of an operation until the reader stops.
 */
public class AccessMemoryFragment extends BaseRfidFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup methodTypeGroup;
	private Button actionButton;
	private Button settingButton;
	private Button clearButton;
	/**
	 * The form for the checked method; null until onCheckedChanged first runs, and replaced on
	 * every later pick.
	 */
	private PasswordActivity currentFragment;

	public AccessMemoryFragment() {
		TAG = AccessMemoryFragment.class.getCanonicalName();
		fragmentId = 1002;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_access_memory;
	}

	@Override
	protected void initView() {
		methodTypeGroup = rootView.findViewById(R.id.method_type_access);
		methodTypeGroup.setOnCheckedChangeListener(this);
		actionButton = rootView.findViewById(R.id.action);
		actionButton.setOnClickListener(this);
		settingButton = rootView.findViewById(R.id.setting);
		settingButton.setOnClickListener(this);
		clearButton = rootView.findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
		Logger.log(TAG, 3, "INFO. initView()");
	}

	@Override
	protected void exitView() {
		Logger.log(TAG, 3, "INFO. exitView()");
	}

	@Override
	protected void enableWidgets(boolean enabled) {
		// The base call stores the flag first, and the code below reads widgetsEnabled, so this
		// order matters.
		super.enableWidgets(enabled);
		// Disabling a RadioGroup does not reach its buttons, so each child is set one by one.
		for (int i = 0; i < methodTypeGroup.getChildCount(); i++) {
			methodTypeGroup.getChildAt(i).setEnabled(widgetsEnabled);
		}
		actionButton.setEnabled(widgetsEnabled);
		settingButton.setEnabled(widgetsEnabled);
		clearButton.setEnabled(widgetsEnabled);
	}

	@Override
	protected void completeSetting(int requestCode, Intent data) {
		Logger.log(TAG, 3, "INFO. completeSetting()");
	}

	@Override
	protected boolean loadingProperties() {
		// Runs off the UI thread; a reader without a tag protocol fails the load, and
		// loadedProperties then keeps the widgets disabled.
		if (getReader().getTagProtocol() == null) {
			Logger.error(TAG, "ERROR. loadingProperties() - Failed to get rfid instance");
			return false;
		}
		return true;
	}

	@Override
	protected void loadedProperties(boolean result) {
		enableWidgets(result);
		// A change of check fires onCheckedChanged, which builds the read form; this runs even
		// after a failed load, so the form appears with the widgets off.
		methodTypeGroup.check(R.id.method_read_memory);
		Logger.log(TAG, 3, "INFO. loadedProperties() - [%s]", result);
	}

	@Override
	public void onReaderStateChanged(BaseReader sender, ConnectionState state) {
	}

	@Override
	public void onReaderActionChanged(BaseReader sender, ErrorCode error, RfidCommand action, Object obj) {
		// Only Stop ends an operation, so only Stop re-enables the widgets that onClick turned
		// off.
		if (action == RfidCommand.Stop) {
			enableWidgets(true);
		}
		Logger.log(TAG, 3, "EVENT. onReaderActionChanged([%s], %s, %s)", sender, error, action);
	}

	@Override
	public void onReaderReadTag(BaseReader sender, String epc, Object obj) {
	}

	@Override
	public void onReaderAccessResult(BaseReader sender, ErrorCode error, RfidCommand action, String epc, String data, Object obj) {
		// The sender and command are dropped, so the form gets only the error, EPC and data; a
		// result that arrives before any form exists is ignored.
		if (currentFragment != null) {
			currentFragment.onReaderAccessResult(error, epc, data);
		}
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
			// Enabled again when the reader stops, or at once when it refuses to start.
			enableWidgets(false);
			// When action() returns false nothing started, so no Stop will come to re-enable the
			// widgets.
			if (!currentFragment.action()) {
				enableWidgets(true);
			}
			break;
		case R.id.setting:
			// Type 5 opens the RFID option screen; its result reaches completeSetting, which here
			// only logs.
			showSetting(5);
			break;
		case R.id.clear:
			currentFragment.clear();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int layoutId;
		int actionText;
		switch (checkedId) {
		case R.id.method_read_memory:
			layoutId = R.layout.fragment_access_read_memory;
			actionText = R.string.action_read;
			break;
		case R.id.method_write_memory:
			layoutId = R.layout.fragment_access_write_memory;
			actionText = R.string.action_write;
			break;
		case R.id.method_lock_memory:
			layoutId = R.layout.fragment_access_lock_memory;
			actionText = R.string.action_lock;
			break;
		// An unknown id leaves the current form and the button text as they are.
		default:
			return;
		}
		// A new form each time, so whatever was typed in the previous method's form is not carried
		// over.
		currentFragment = new PasswordActivity(getReader(), layoutId);
		getFragmentManager().beginTransaction().replace(R.id.container_access_memory, currentFragment).commit();
		actionButton.setText(actionText);
		Logger.log(TAG, 3, "INFO. onCheckedChanged(%d)", checkedId);
	}
}
