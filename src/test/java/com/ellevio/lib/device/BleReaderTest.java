/*
 * Connects the library's reader class over Bluetooth LE to a simulated reader placed behind a
 * shadowed GATT. It checks the model and firmware after connect, the drop when the device goes
 * away, and a failed write. The test is itself the ReaderListener and records connection states,
 * which await polls while idling the main looper. The write failure is set through the static
 * writeStatus of SimulatedReaderGatt and reset in a finally block, so it cannot carry over into
 * other tests.
 */
package com.ellevio.lib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.error.ResultException;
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
import com.ellevio.lib.transport.BleTransport;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderGatt.class)
public class BleReaderTest implements ReaderListener {

	/**
	 * Address under which the simulated reader is placed for the GATT shadow.
	 */
	private static final String ADDRESS = "00:11:22:33:44:66";

	/**
	 * Connection states in arrival order; a copy-on-write list lets await read it while callbacks
	 * add to it.
	 */
	private final List<ConnectionState> states = new CopyOnWriteArrayList<>();

	/**
	 * Polls every 10 ms for up to 10 s of wall time, idling the main looper on each pass so posted
	 * callbacks run. A timeout fails the test, and an interrupt becomes an AssertionError.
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

	/** Connects the app's reader, over Bluetooth LE, to this simulated one. */
	private BaseReader connect(SimulatedReader device) {
		AppUtil.setContext(RuntimeEnvironment.getApplication());
		// The shadow serves this device for connections to ADDRESS.
		SimulatedReaderGatt.place(ADDRESS, device);

		// The model starts as Unknown; the AT388 asserted later comes from the connected device.
		BaseReader reader = new DeviceModelA(new BleTransport(ReaderModel.Unknown, "Reader", ADDRESS));
		reader.addListener(this);
		// connect() returning true only starts the link, so the Connected state is awaited next.
		assertTrue(reader.connect());
		await(() -> states.contains(ConnectionState.Connected));
		return reader;
	}

	@Test
	public void connectsOverBluetoothLeAndDropsWhenTheReaderGoesAway() throws Exception {
		SimulatedReader device = new SimulatedReader(new FileReader("stubs/simulated-reader.properties"));
		BaseReader reader = connect(device);

		assertEquals(ReaderModel.AT388, reader.getReaderModel());
		assertEquals("bd-2.1.3.5", reader.getDeviceInfo());

		// Closing the simulated device ends the link, and the reader reports Disconnected.
		device.close();

		await(() -> states.contains(ConnectionState.Disconnected));
		assertEquals(ConnectionState.Disconnected, reader.getTransportState());
	}

	@Test
	public void aWriteTheReaderFailsEndsTheCommandAndTheLinkCanStillBeClosed() throws Exception {
		BaseReader reader = connect(new SimulatedReader(new FileReader("stubs/simulated-reader.properties")));

		// From here on, each GATT write the shadow sees reports failure, so the getPowerGain
		// command cannot reach the device.
		SimulatedReaderGatt.writeStatus = BluetoothGatt.GATT_FAILURE;
		try {
			// Runs on its own thread so that a hung command shows up as a live thread after the 10
			// s join instead of blocking the test.
			Thread command = new Thread(() -> {
				try {
					reader.getTagProtocol().getPowerGain();
				} catch (ResultException e) {
					// the reader never had the command
				}
			});
			command.start();
			command.join(10000);
			// The thread must have finished within the join, whether with a result or with a
			// ResultException.
			assertFalse(command.isAlive());
		} finally {
			SimulatedReaderGatt.writeStatus = BluetoothGatt.GATT_SUCCESS;
		}

		// Even after the failed write the link still closes, seen as a Disconnected state.
		reader.disconnect();
		await(() -> states.contains(ConnectionState.Disconnected));
	}

	@Override
	public void onReaderStateChange(BaseReader reader, ConnectionState state, Object data) {
		states.add(state);
	}

	/**
	 * The remaining callbacks are not used by these tests.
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
