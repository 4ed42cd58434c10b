/*
 * Lets the user pick a reader to register from three tabbed lists: bonded and newly discovered
 * classic Bluetooth devices, Bluetooth LE devices found by a timed scan, and attached USB devices.
 * onCreate fills the bonded and USB lists and registers discoveryReceiver for discovery results.
 * The scan button starts the search that matches currentTab. Discovery results arrive through
 * discoveryReceiver, and LE results come through ScanResultCallback into addScannedDevice. The
 * scanning flag, scanButton, scanProgressBar and scanFinish are package-visible state that the
 * helper runnables share with this activity. Picking a row in any list adds that row's DeviceItem
 * to DeviceStore.devices, sets RESULT_OK and finishes.
 */
package com.ellevio.app.atx.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.BluetoothDeviceAdapter;
import com.ellevio.app.atx.adapter.UsbDeviceAdapter;
import com.ellevio.app.atx.data.DeviceItem;
import com.ellevio.app.atx.data.DeviceStore;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.TransportType;

/**
 * Register device: the paired and discovered Bluetooth devices, the Bluetooth LE devices a scan
 * finds, and the attached USB devices, one tab each. Choosing a device stores it and returns to
 * the device list.
 */
public class RegistDeviceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	static final String TAG = RegistDeviceActivity.class.getSimpleName();

	/**
	 * Length of an LE scan in milliseconds (10 s); when it is over, scanFinish runs through the
	 * scan button's handler.
	 */
	private static final int SCAN_TIME = 10000;

	/** The page of each tab, in the order of the tabs. */
	private static final int[] PAGES = {R.id.tab_bluetooth, R.id.tab_ble, R.id.tab_usb};

	/**
	 * Logged by stopScan as the result count, and reset to 0 each time a scan starts.
	 */
	int scanCount;
	/**
	 * Set when a discovery or LE scan starts and cleared by stopScan; it decides whether a
	 * discovery-finished broadcast or onDestroy still has a scan to end.
	 */
	boolean scanning;
	Button scanButton;
	ProgressBar scanProgressBar;

	private ViewGroup tabs;
	private int currentTab;
	private BluetoothAdapter bluetooth;
	private BluetoothDeviceAdapter newBluetoothDevices;
	private BluetoothDeviceAdapter newBleDevices;
	private UsbDeviceAdapter usbDevices;
	/**
	 * The same callback instance goes to both startScan and stopScan, so the LE scan it started
	 * can be stopped.
	 */
	private ScanResultCallback scanCallback;
	private Runnable scanFinish;

	/** Devices found by a Bluetooth discovery, and its end. */
	private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ACTION_FOUND and ACTION_DISCOVERY_FINISHED are registered, so every other
			// broadcast reaching here is the end of a discovery.
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				newBluetoothDevices.addDevice(TransportType.Bluetooth, device.getName(), device.getAddress());
			} else if (scanning) {
				// The finish step runs only while a scan is still marked as running.
				scanFinish.run();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_device);

		tabs = findViewById(R.id.tab_type);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setOnClickListener(this);
		}
		// Starts on the classic Bluetooth tab; showTab also records currentTab, which the scan
		// button reads.
		showTab(0);

		bluetooth = BluetoothAdapter.getDefaultAdapter();
		BluetoothDeviceAdapter pairedDevices = (BluetoothDeviceAdapter) showList(R.id.paired_device, new BluetoothDeviceAdapter(this));
		// Bonded devices are listed once here; the discovery list below only gets the devices that
		// the scan button finds.
		for (BluetoothDevice device : bluetooth.getBondedDevices()) {
			pairedDevices.addDevice(TransportType.Bluetooth, device.getName(), device.getAddress());
		}
		newBluetoothDevices = (BluetoothDeviceAdapter) showList(R.id.new_bluetooth_device, new BluetoothDeviceAdapter(this));
		newBleDevices = (BluetoothDeviceAdapter) showList(R.id.new_ble_device, new BluetoothDeviceAdapter(this));
		usbDevices = (UsbDeviceAdapter) showList(R.id.new_usb_device, new UsbDeviceAdapter(this));
		// The USB list is filled at start, and the USB tab's scan button rebuilds it.
		listUsbDevices();

		scanButton = findViewById(R.id.scan_device);
		scanButton.setOnClickListener(this);
		scanProgressBar = findViewById(R.id.prog_bluetooth);
		scanCallback = new ScanResultCallback(this);
		scanFinish = new RegistScanFinishRunnable(this);

		// Registered after all lists exist, because onReceive writes to newBluetoothDevices.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(discoveryReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Stops a running discovery or LE scan, and its timer, before the receiver is
		// unregistered.
		if (scanning) {
			stopScan();
		}
		unregisterReceiver(discoveryReceiver);
		super.onDestroy();
	}

	/**
	 * Selects tab `tab` and shows only its page. PAGES[i] is paired with the i-th child of tabs,
	 * so the tab bar must hold its tabs in the same order and have at least three children. For
	 * example, showTab(1) selects the second child and shows only R.id.tab_ble.
	 */
	private void showTab(int tab) {
		currentTab = tab;
		for (int i = 0; i < PAGES.length; i++) {
			tabs.getChildAt(i).setSelected(i == tab);
			findViewById(PAGES[i]).setVisibility(i == tab ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Every list, the bonded one included, reports its clicks to onItemClick. The adapter is
	 * returned so that callers can keep it with its concrete type.
	 */
	private BaseAdapter showList(int id, BaseAdapter adapter) {
		ListView list = findViewById(id);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		return adapter;
	}

	/**
	 * Rebuilds the USB list from the devices attached right now, showing each device's product
	 * name with its device name.
	 */
	private void listUsbDevices() {
		usbDevices.clear();
		for (UsbDevice device : ((UsbManager) getSystemService(Context.USB_SERVICE)).getDeviceList().values()) {
			usbDevices.addDevice(device.getProductName(), device.getDeviceName());
		}
	}

	/**
	 * A tab shows its page and ends the scan of the one left; the scan button searches the shown
	 * tab: a discovery, a timed LE scan, or the attached USB devices.
	 */
	@Override
	public void onClick(View view) {
		if (view != scanButton) {
			// The only other views that call onClick are the tab children, so indexOfChild gives
			// the tab index.
			new RegistScanResetRunnable(this).run();
			showTab(tabs.indexOfChild(view));
			return;
		}
		BluetoothLeScanner scanner = bluetooth.getBluetoothLeScanner();
		switch (currentTab) {
			case 0:
				newBluetoothDevices.clear();
				// The progress bar is fetched again for the tab being scanned, so the bar that is
				// shown sits on the visible page.
				scanProgressBar = findViewById(R.id.prog_bluetooth);
				// startDiscovery returns false when a discovery can't start; scanning then stays
				// false and the button stays enabled.
				scanning = bluetooth.startDiscovery();
				break;
			case 1:
				newBleDevices.clear();
				scanProgressBar = findViewById(R.id.prog_ble);
				// getBluetoothLeScanner returns null while Bluetooth is off, and then no scan
				// starts.
				scanning = scanner != null;
				if (scanning) {
					scanner.startScan(scanCallback);
					// The timer ends the LE scan after SCAN_TIME; stopScan removes the timer if
					// the scan ends sooner.
					scanButton.postDelayed(scanFinish, SCAN_TIME);
				}
				break;
			default:
				// The USB tab has nothing to wait for: the list is rebuilt at once, and scanning
				// is not set here.
				listUsbDevices();
				break;
		}
		// Only a scan that started disables the button and shows progress, so a second start can't
		// overlap it.
		if (scanning) {
			scanCount = 0;
			scanButton.setEnabled(false);
			scanProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the name and address, tagged as BluetoothLe, go into the LE list.
	 */
	void addScannedDevice(BluetoothDevice device, int rssi, ScanRecord record) {
		newBleDevices.addDevice(TransportType.BluetoothLe, device.getName(), device.getAddress());
	}

	/**
	 * Ends both kinds of scan and drops any pending LE timer, whichever tab started the scan.
	 */
	void stopScan() {
		scanning = false;
		scanButton.removeCallbacks(scanFinish);
		bluetooth.cancelDiscovery();
		BluetoothLeScanner scanner = bluetooth.getBluetoothLeScanner();
		if (scanner != null) {
			scanner.stopScan(scanCallback);
		}
		Logger.log(TAG, 3, "INFO. stopScan() - %d results", scanCount);
	}

	/** A chosen device is stored, and the device list makes its reader. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's item comes from the list's adapter as a DeviceItem. It goes into the shared
		// store before this screen finishes with RESULT_OK.
		DeviceStore.devices.addDevice((DeviceItem) parent.getItemAtPosition(position));
		setResult(RESULT_OK);
		finish();
	}
}
