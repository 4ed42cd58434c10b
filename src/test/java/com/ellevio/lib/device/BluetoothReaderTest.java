/*
 * Connects the library's reader over classic Bluetooth to simulated readers placed in
 * SimulatedReaderSocket.READERS under the bonded device's address. It checks what follows: model,
 * firmware and battery reports, settings that reach the simulated reader and read back, stored-tag
 * actions, link drops and battery polling. The test is its own ReaderListener and records states,
 * actions and battery values in copy-on-write lists, which await polls while idling the main
 * looper. pairTheReader enables the shadow adapter and bonds one device before each test; unplug
 * closes a still-open link and clears the static READERS map afterwards.
 */
package com.ellevio.lib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.f.events.ReaderListener;
import com.ellevio.lib.f.feedback.FeedbackFlags;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.BluetoothTransport;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.FileReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class BluetoothReaderTest implements ReaderListener {

	private static final String ADDRESS = "00:11:22:33:44:55";

	/**
	 * Each list grows in callback order; copy-on-write lets await read it while callbacks add to
	 * it.
	 */
	private final List<ConnectionState> states = new CopyOnWriteArrayList<>();
	private final List<RfidCommand> actions = new CopyOnWriteArrayList<>();
	private final List<Integer> batteries = new CopyOnWriteArrayList<>();

	/**
	 * The simulated reader behind the current link, read to see what the app wrote.
	 */
	private SimulatedReader device;
	private BaseReader reader;

	@Before
	public void pairTheReader() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// One bonded device, so connect() finds this address as the first and only one.
		shadowOf(adapter).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance(ADDRESS)));
	}

	@After
	public void unplug() {
		// Skipped when the test made no reader or the link has already dropped.
		if (reader != null && reader.getTransportState() != ConnectionState.Disconnected) {
			reader.disconnect();
			await(() -> states.contains(ConnectionState.Disconnected));
		}
		SimulatedReaderSocket.READERS.clear();
	}

	/** Creates the reader as the app does, for the paired device, and connects it to a simulated reader. */
	private void connect(SimulatedReader simulated) {
		device = simulated;
		BluetoothDevice paired = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next();
		// The socket shadow finds the simulated reader by this address.
		SimulatedReaderSocket.READERS.put(paired.getAddress(), device);
		reader = new DeviceModelA(new BluetoothTransport(ReaderModel.Unknown, "Reader", paired.getAddress()));
		reader.addListener(this);
		assertTrue(reader.connect());
	}

	private void connectAndWait(SimulatedReader simulated) {
		connect(simulated);
		await(() -> states.contains(ConnectionState.Connected));
	}

	private static SimulatedReader defaultReader() throws Exception {
		return new SimulatedReader(new FileReader("stubs/simulated-reader.properties"));
	}

	private static SimulatedReader reader(String file) throws Exception {
		return new SimulatedReader(new StringReader(file));
	}

	/**
	 * Same polling as in the BLE test: 10 ms steps, a 10 s limit, and the main looper idled on
	 * each pass.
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
	public void connectsToTheSimulatedReaderAndDropsWhenItCloses() throws Exception {
		connectAndWait(defaultReader());

		assertEquals(ReaderModel.AT388, reader.getReaderModel());
		assertEquals("bd-2.1.3.5", reader.getDeviceInfo());
		// A battery report of 75 arrives after connect from the default state.
		await(() -> batteries.contains(75));

		device.close();

		await(() -> states.contains(ConnectionState.Disconnected));
		assertEquals(ConnectionState.Disconnected, reader.getTransportState());
	}

	@Test
	public void settingsWrittenThroughTheReaderChangeTheReaderAndReadBack() throws Exception {
		connectAndWait(defaultReader());
		DeviceModelA model = (DeviceModelA) reader;

		reader.setAutoOffTime(25);
		model.setButtonNotify(new FeedbackFlags(5));
		reader.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse("20260314150926"));

		// Each setter changes the matching key of the simulated reader, and each getter reads the
		// same value back. The time compares equal in whole seconds, the finest unit the
		// yyyyMMddHHmmss format carries.
		assertEquals("25", device.get("autoOffTime"));
		assertEquals(25, reader.getAutoOffTime());
		assertEquals("5", device.get("buttonnot"));
		assertEquals(5, model.getButtonNotify().getMask());
		assertEquals("20260314150926", device.get("clock"));
		assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse("20260314150926"), reader.getTime());
	}

	@Test
	public void loadingStoredTagsRunsAnActionAndRemovingThemEmptiesTheReader() throws Exception {
		connectAndWait(defaultReader());
		assertEquals(2, reader.getStoredTagCount());

		// loadStoredData returns NoError at once and runs as an action, so the test waits for a
		// LoadStoredData action report and for the action to return to Stop.
		assertEquals(ErrorCode.NoError, reader.loadStoredData());
		await(() -> actions.contains(RfidCommand.LoadStoredData) && reader.getAction() == RfidCommand.Stop);

		assertEquals(ErrorCode.NoError, reader.removeAllStoredData());
		await(() -> reader.getAction() == RfidCommand.Stop);
		// After the removal, the reader reports no stored tags.
		assertEquals(0, reader.getStoredTagCount());
	}

	@Test
	public void fourRefusedCommandsInARowDropTheLink() throws Exception {
		// This state has no displayOffTime key, and each getDisplayOffTime in this test is refused
		// with InvalidCommand.
		connectAndWait(reader("version=bd-2.1.3.5\nserial=1\ncrc=0\nkeyAction=0\nautoOffTime=10\nbattery=50\n"
				+ "uhfrfid=0\nhfrfid=0\nbr2d=0\nbr1d=0\n"));
		// the battery report that ends the connect counts as activity too
		await(() -> !batteries.isEmpty());

		for (int i = 0; i < 3; i++) {
			refuseDisplayOffTime();
		}
		// A command that succeeds between the two runs of three breaks the count, so six refusals
		// in total leave the link up.
		reader.getAutoOffTime();
		for (int i = 0; i < 3; i++) {
			refuseDisplayOffTime();
		}
		assertEquals(ConnectionState.Connected, reader.getTransportState());

		// The fourth refusal in a row, with no success since the last three, drops the link.
		refuseDisplayOffTime();

		await(() -> states.contains(ConnectionState.Disconnected));
	}

	/**
	 * Fails the test unless the call throws ResultException with InvalidCommand.
	 */
	private void refuseDisplayOffTime() {
		try {
			((DeviceModelA) reader).getDisplayOffTime();
			fail("the reader has no display-off time");
		} catch (ResultException e) {
			assertEquals(ErrorCode.InvalidCommand, e.getError());
		}
	}

	@Test
	public void aReaderWithoutFirmwareVersionIsDisconnectedBeforeItIsReported() throws Exception {
		// Uses connect, not connectAndWait, because a reader without a version line never reaches
		// Connected; the only state reported is Disconnected.
		connect(reader("serial=1\nbattery=50\n"));

		await(() -> states.contains(ConnectionState.Disconnected));
		assertFalse(states.contains(ConnectionState.Connected));
	}

	@Test
	public void anAts100FromFirmware5_1_1_10OnReportsItsBatteryInPercent() throws Exception {
		// With this firmware, the battery value 73 from the state is reported unchanged, and the
		// model comes out as ATS100.
		connectAndWait(reader("version=ats-5.1.1.10\nserial=1\ncrc=0\nkeyAction=0\nbattery=73\n"
				+ "uhfrfid=0\nhfrfid=0\nbr2d=0\nbr1d=0\n"));

		assertEquals(ReaderModel.ATS100, reader.getReaderModel());
		await(() -> batteries.contains(73));
	}

	@Test
	public void anIdleReaderIsPolledForItsBattery() throws Exception {
		connectAndWait(defaultReader());
		// With a short battery interval the idle reader is asked again and again; three reports
		// within the 10 s await show the polling.
		reader.setBatteryInterval(50);

		await(() -> batteries.size() >= 3);
	}

	@Override
	public void onReaderStateChange(BaseReader reader, ConnectionState state, Object data) {
		states.add(state);
	}

	@Override
	public void onReaderActionChanged(BaseReader reader, ErrorCode error, RfidCommand command, Object data) {
		actions.add(command);
	}

	@Override
	public void onOperationModeChanged(BaseReader reader, ScanMode mode, Object data) {
	}

	@Override
	public void onBatteryState(BaseReader reader, int battery, Object data) {
		batteries.add(battery);
	}

	/**
	 * The callbacks from here on are not needed by these tests.
	 */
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
