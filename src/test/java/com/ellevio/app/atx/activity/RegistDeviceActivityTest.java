/*
 * Drives the add-device flow from start to finish under Robolectric. The device list is launched
 * with a simulated reader paired and permissions granted. The intent of the new-device button's
 * result request is replayed into a real RegistDeviceActivity, and that screen's BLE tab is driven
 * against a shadow LE scanner preloaded with results. The registration screen's result is then
 * handed back to the list, and the list is checked for the new row.
 */
package com.ellevio.app.atx.activity;

import static com.ellevio.app.atx.activity.AppLauncher.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class RegistDeviceActivityTest {

	/**
	 * The device list's controller, kept so the teardown can take it through pause, stop and
	 * destroy.
	 */
	private ActivityController<Activity> controller;

	@After
	public void closeTheApp() {
		controller.pause().stop().destroy();
	}

	/**
	 * Builds a scan result for a shadow device with this address and name. The RSSI of -50 and the
	 * zero timestamp are fixed values; this test reads only the device's name and connection type.
	 */
	private static ScanResult found(String address, String name) {
		android.bluetooth.BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return new ScanResult(device, null, -50, 0);
	}

	@Test
	public void aBluetoothLeScanListsNamedDevicesUntilItEndsAndTheChosenOneIsRegistered() throws Exception {
		AppLauncher.pair(AppLauncher.reader("stubs/simulated-reader.properties"));
		AppLauncher.allowPermissions();
		controller = AppLauncher.launch();
		Activity list = controller.get();
		list.findViewById(R.id.new_device).performClick();
		// The list starts RegistDeviceActivity for a result. Its intent is reused to build that
		// screen, so the screen gets the same extras.
		ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		Activity regist = Robolectric.buildActivity(RegistDeviceActivity.class, request.intent).setup().get();

		((ViewGroup) regist.findViewById(R.id.tab_type)).getChildAt(1).performClick();
		assertEquals(View.VISIBLE, regist.findViewById(R.id.tab_ble).getVisibility());
		assertEquals(View.GONE, regist.findViewById(R.id.tab_bluetooth).getVisibility());
		// Two devices in range, one of them without a name.
		shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(found("66:55:44:33:22:11", "BLE Reader"));
		shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(found("77:55:44:33:22:11", null));
		View scan = regist.findViewById(R.id.scan_device);
		scan.performClick();
		assertFalse(scan.isEnabled());
		assertEquals(View.VISIBLE, regist.findViewById(R.id.prog_ble).getVisibility());

		ListView bleDevices = regist.findViewById(R.id.new_ble_device);
		// Only one of the two scanned devices is listed; the one added with a null name is left
		// out.
		assertEquals(1, bleDevices.getCount());

		// The scan ends by itself after a while.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(scan.isEnabled());
		assertEquals(View.GONE, regist.findViewById(R.id.prog_ble).getVisibility());
		assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());

		bleDevices.performItemClick(null, 0, 0);
		// The two screens come from separate controllers, so the registration's result code and
		// intent are passed to the list by hand.
		shadowOf(list).receiveResult(request.intent, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
		AppLauncher.idle();

		// Picking row 0 registered the named device, so the list holds exactly one row, with its
		// name and the BLE connection icon.
		assertEquals(1, ((ListView) list.findViewById(R.id.device_list)).getCount());
		assertEquals("BLE Reader", ((TextView) row(list, 0).findViewById(R.id.device_name)).getText().toString());
		assertEquals(R.drawable.ic_connect_type_ble_enabled,
				shadowOf(((ImageView) row(list, 0).findViewById(R.id.connect_type)).getDrawable()).getCreatedFromResId());
	}
}
