/*
 * Lists the readers of the registered devices from a shared static ReaderManager and redraws the
 * list each time a reader's connection state changes. The DeviceStore is set up before the manager
 * is built and closed after the manager is released in onDestroy. A tap on a connected row opens
 * MainActivity with the row position as an extra, and MainActivity looks the reader up in this
 * same manager by that position, so the list rows and the manager indexes must stay in step. When
 * a reader connects, its stored battery interval and barcode charset options are applied to it.
 */
package com.ellevio.app.atx.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.DeviceListAdapter;
import com.ellevio.app.atx.adapter.ItemActionListener;
import com.ellevio.app.atx.data.DeviceStore;
import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.UsbChargingDialog;
import com.ellevio.app.atx.manager.ReaderManager;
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
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.transport.types.TransportType;

import java.nio.charset.Charset;

/**
 * The first screen: the registered readers, each with its connection state and a menu to connect,
 * switch auto-connect or delete it. A connected reader's row opens the main screen.
 */
public class DeviceManageActivity extends PermissionCheckActivity
		implements ItemActionListener, AdapterView.OnItemClickListener, View.OnClickListener, ReaderListener {

	static final String TAG = DeviceManageActivity.class.getSimpleName();

	/** The readers of the registered devices; the main screen takes its reader by the row's position. */
	static ReaderManager readerManager;

	PowerManager.WakeLock wakeLock;
	/**
	 * Starts at the logger's current level and is shown from the options menu.
	 */
	NumberInputDialog logLevelDialog;

	/**
	 * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
	 */
	private WakeLockLifecycleCallbacks wakeLockCallbacks;
	private DeviceListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_manage);

		// The application context is given here, not the activity, so it stays valid after this
		// screen is destroyed.
		AppUtil.setContext(getApplicationContext());
		wakeLockCallbacks = new WakeLockLifecycleCallbacks(this);
		getApplication().registerActivityLifecycleCallbacks(wakeLockCallbacks);
		logLevelDialog = new NumberInputDialog();
		logLevelDialog.setValue(Logger.getLevel());
		((TextView) findViewById(R.id.app_version)).setText(getString(R.string.app_version, AppUtil.getVersionName(this)));

		// Static and shared, and replaced each time this activity is created.
		DeviceStore.devices = new DeviceStore(getApplicationContext());
		readerManager = new ReaderManager(this);
		// The manager is filled before the adapter reads it, so the first draw shows the stored
		// readers.
		readerManager.load();
		adapter = new DeviceListAdapter(this, readerManager);
		adapter.setActionListener(this);
		ListView list = findViewById(R.id.device_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		findViewById(R.id.new_device).setOnClickListener(this);

		// With no Bluetooth adapter the message is shown, the finish listener is given this
		// activity, and the permission check is skipped.
		if (BluetoothAdapter.getDefaultAdapter() == null) {
			DialogHelper.showMessage(this, getString(R.string.msg_not_support_bt), R.string.title_bt_error,
					android.R.drawable.ic_dialog_alert, new DeviceManageFinishListener(this));
			return;
		}
		// The outcome comes back through onPermissionResult.
		checkPermissions();
	}

	@Override
	protected void onDestroy() {
		getApplication().unregisterActivityLifecycleCallbacks(wakeLockCallbacks);
		readerManager.release();
		DeviceStore.devices.close();
		super.onDestroy();
	}

	@Override
	protected void onPermissionResult(boolean granted) {
		// A denial only shows a message, and the screen stays open.
		if (!granted) {
			showMessage(getString(R.string.msg_fail_permission));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked. Only RESULT_OK reloads the manager from the store, so a
		// register screen left with back keeps the list as it was.
		if (resultCode == RESULT_OK) {
			readerManager.load();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.device_manage_option, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the log-level item is handled here; every other item goes to the superclass.
		if (item.getItemId() == R.id.menu_log_level) {
			logLevelDialog.show(this, R.string.title_log_level, new DeviceManageListener(this), new DeviceManageEmptyCallback(this));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The "new device" button opens the register screen. */
	@Override
	public void onClick(View view) {
		startActivityForResult(new Intent(this, RegistDeviceActivity.class), 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows whose reader is not connected ignore the tap. MainActivity reads the "position"
		// extra back with a default of -1.
		if (readerManager.getReader(position).getTransportState() == ConnectionState.Connected) {
			startActivity(new Intent(this, MainActivity.class).putExtra("position", position));
		}
	}

	/** A row's "more" button shows its menu, worded for the reader's state. */
	@Override
	public void onItemAction(int position, View view) {
		BaseReader reader = readerManager.getReader(position);
		PopupMenu popup = new PopupMenu(this, view);
		popup.inflate(R.menu.menu_device_list);
		popup.getMenu().findItem(R.id.menu_action).setTitle(
				reader.getTransportState() == ConnectionState.Connected ? R.string.menu_disconnect : R.string.menu_connect);
		popup.getMenu().findItem(R.id.menu_auto_connect).setTitle(
				reader.isOpen() ? R.string.menu_disable_auto_connect : R.string.menu_enable_auto_connect);
		// The listener gets both the position and the reader, so removing or updating acts on this
		// row.
		popup.setOnMenuItemClickListener(new DeviceItemMenuClickListener(this, position, reader));
		popup.show();
	}

	/**
	 * The position is not used; the whole list is redrawn.
	 */
	void updateDeviceItem(int position) {
		adapter.notifyDataSetChanged();
	}

	void removeDevice(int position) {
		// Removing shifts every later position down by one, so the list is redrawn at once to keep
		// row positions matching manager indexes.
		readerManager.remove(position);
		adapter.notifyDataSetChanged();
	}

	void showMessage(String message) {
		// Posted to the UI thread so that reader callbacks on other threads can call it.
		runOnUiThread(new DeviceMessageRunnable(this, message));
	}

	/**
	 * A reader that connects reports its battery at the interval kept for it (inventory view) and
	 * decodes barcodes in the charset kept for it (barcode options).
	 */
	@Override
	public void onReaderStateChange(BaseReader reader, ConnectionState state, Object data) {
		// The list is redrawn on every state, including disconnects, before the early return.
		adapter.notifyDataSetChanged();
		if (state != ConnectionState.Connected) {
			return;
		}
		// Kept, as the barcode options keep it, under the registered USB device or the reader's address.
		String address = reader.getTransport().getType() == TransportType.USB
				? DeviceStore.devices.getUsbDevice().getAddress() : reader.getAddress();
		// Stored as text and parsed as a decimal int, so "60" gives 60. With no stored option the
		// reader keeps its own interval.
		String interval = DeviceStore.getOption(address, "BATTERY_INTERVAL");
		if (interval != null) {
			reader.setBatteryInterval(Integer.parseInt(interval));
		}
		// Readers without a barcode engine stop here, and no charset is looked up.
		if (reader.getBarcode() == null) {
			return;
		}
		String charset = DeviceStore.getOption(address, "barcode charset");
		// A ResultException from the reader is only logged, so the connection stays up with the
		// reader's previous charset.
		try {
			if (charset != null) {
				reader.getBarcode().setCharset(Charset.forName(charset));
			}
		} catch (ResultException e) {
			Logger.error(TAG, e, "ERROR. onReaderStateChange() - Failed to set barcode charset [%s]", charset);
		}
	}

	/** A phone put into the reader asks whether the reader should charge it. */
	@Override
	public void onUsbChargerChanged(BaseReader reader, ChargeSource source, InsertState state) {
		// Only an insert opens the dialog; other states are ignored.
		if (state == InsertState.Insert) {
			// Cast to the device-level reader type that the confirm and cancel listeners take.
			com.ellevio.lib.device.BaseReader charger = (com.ellevio.lib.device.BaseReader) reader;
			UsbChargingDialog.show(this, 0, R.string.title_usb_charging, R.string.msg_usb_charigng_on,
					new ChargingConfirmListener(this, charger), new ChargingCancelListener(this, charger));
		}
	}

	/**
	 * This screen only reacts to state and charger events; the reader events below are accepted
	 * and ignored.
	 */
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
