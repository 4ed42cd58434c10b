/*
 * Tests a DeviceModelA reader over a UsbTransport. Each reader is backed by a SimulatedReader that
 * SimulatedReaderConnection plugs in as a USB device. The tests cover an explicit connect,
 * connecting when a device is attached after setRadioEnabled(true), waiting for the user's
 * permission, and a disconnect while the port opens. The listener appends every connection state
 * in order, and await polls that list while idling the main looper. setContext gives AppUtil the
 * Robolectric application before each test. release disconnects a live link and then releases the
 * reader.
 */
package com.ellevio.lib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.f.events.ReaderListener;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.UsbTransport;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.FileReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderConnection.class)
public class UsbReaderTest implements ReaderListener {

	/**
	 * Keeps every state ever told, so a test can check whether one appeared at all, not only the
	 * latest.
	 */
	private final List<ConnectionState> states = new CopyOnWriteArrayList<>();

	private BaseReader reader;

	@Before
	public void setContext() {
		// Runs before each test so AppUtil has the Robolectric application before any reader is
		// created.
		AppUtil.setContext(RuntimeEnvironment.getApplication());
	}

	@After
	public void release() {
		if (reader != null) {
			if (reader.getTransportState() != ConnectionState.Disconnected) {
				reader.disconnect();
			}
			// Runs even when the reader is already disconnected, after any disconnect.
			reader.release();
		}
	}

	/** Creates the reader as the app does, for the USB device plugged in. */
	private void create(boolean autoConnect) {
		// The name and address are left empty; the device address is filled in once connected, as
		// the first test checks.
		reader = new DeviceModelA(new UsbTransport(ReaderModel.Unknown, "", "", autoConnect));
		reader.addListener(this);
	}

	/**
	 * A new SimulatedReader per call, so each plugged device has its own state.
	 */
	private static SimulatedReader defaultReader() throws Exception {
		return new SimulatedReader(new FileReader("stubs/simulated-reader.properties"));
	}

	/**
	 * Same polling loop as in the other device tests: a 10-second limit, idling the main looper,
	 * then 10 ms sleeps.
	 */
	private static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void connectsOverUsbAndDropsWhenTheReaderIsUnplugged() throws Exception {
		// Plugged in with permission already granted, so connect needs no dialog.
		UsbDevice device = SimulatedReaderConnection.attach(defaultReader(), true);
		create(false);

		assertTrue(reader.connect());
		await(() -> states.contains(ConnectionState.Connected));

		assertEquals(ReaderModel.AT388, reader.getReaderModel());
		assertEquals("AT388A0001", reader.getTransport().getDeviceAddress());

		// Detach closes the open link and sends the detach broadcast; the transport must drop to
		// Disconnected.
		SimulatedReaderConnection.detach(device);

		await(() -> states.contains(ConnectionState.Disconnected));
		assertEquals(ConnectionState.Disconnected, reader.getTransportState());
	}

	@Test
	public void withAutoConnectOnPluggingTheReaderInConnectsIt() throws Exception {
		create(false);
		// Set before any device is attached, so the attach below must bring the link up without a
		// connect() call.
		reader.setRadioEnabled(true);

		UsbDevice device = SimulatedReaderConnection.attach(defaultReader(), true);
		await(() -> states.contains(ConnectionState.Connected));

		// another device plugged in and out leaves the link up
		SimulatedReaderConnection.detach(SimulatedReaderConnection.attach(defaultReader(), true));
		// Idles the main looper so the attach and detach broadcasts are handled before the state
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ConnectionState.Connected, reader.getTransportState());

		SimulatedReaderConnection.detach(device);
		await(() -> states.contains(ConnectionState.Disconnected));
	}

	@Test
	@Config(shadows = PermissionDialog.class)
	public void connectsOnlyOnceTheUserGrantsPermission() throws Exception {
		// Plugged in without permission, so connect goes through the PermissionDialog shadow.
		SimulatedReaderConnection.attach(defaultReader(), false);
		create(false);

		PermissionDialog.grant = false;
		assertTrue(reader.connect());
		// With permission denied, the attempt ends Disconnected and never reaches Connected.
		await(() -> states.contains(ConnectionState.Disconnected));
		assertFalse(states.contains(ConnectionState.Connected));

		PermissionDialog.grant = true;
		// A second connect after a grant succeeds on the same reader.
		assertTrue(reader.connect());
		await(() -> states.contains(ConnectionState.Connected));
	}

	@Test
	@Config(shadows = PermissionDialog.class)
	public void aDisconnectWhileTheReaderOpensLeavesItDisconnected() throws Exception {
		SimulatedReaderConnection.attach(defaultReader(), false);
		create(false);
		PermissionDialog.grant = true;
		assertTrue(reader.connect());

		// the port opens once the user answers; the app disconnects before that, off the main thread
		Thread disconnect = new Thread(reader::disconnect);
		disconnect.start();

		// The permission answer comes about 100 ms after the request, so the disconnect thread
		// runs while the port is still waiting to open.
		await(() -> !disconnect.isAlive());
		assertEquals(ConnectionState.Disconnected, reader.getTransportState());
	}

	/** The system's permission dialog: the user answers a moment after the app asks, as the test sets. */
	@Implements(UsbManager.class)
	public static class PermissionDialog extends ShadowUsbManager {

		/**
		 * Volatile because the dialog's thread reads it while the test thread sets it.
		 */
		static volatile boolean grant;

		@Implementation
		protected void requestPermission(UsbDevice device, PendingIntent answer) {
			// Answers on another thread after about 100 ms, like a user, so the request call
			// returns first.
			new Thread(() -> {
				AppUtil.sleep(100);
				// Permission is granted in the UsbManager shadow only when allowed; the answer
				// intent is sent either way, carrying the result in EXTRA_PERMISSION_GRANTED.
				if (grant) {
					grantPermission(device);
				}
				try {
					answer.send(RuntimeEnvironment.getApplication(), 0,
							new Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, grant));
				} catch (PendingIntent.CanceledException e) {
					throw new AssertionError(e);
				}
			}).start();
		}
	}

	@Override
	public void onReaderStateChange(BaseReader reader, ConnectionState state, Object data) {
		// Called for each state change; the list is copy-on-write so the polling test reads it
		// safely.
		states.add(state);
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
	public void onUsbChargerChanged(BaseReader reader, ChargeSource source, InsertState state) {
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
