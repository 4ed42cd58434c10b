/*
 * Tests the RFID and barcode modules of a DeviceModelA reader, reached over a BluetoothTransport,
 * against a SimulatedReader that the socket shadow finds under ADDRESS. Each test first calls
 * connect, which loads the default properties file plus that test's changes. The test class is
 * also the reader's listener: its callbacks store tags, access results, barcodes and power gains
 * in concurrent collections. Tests then poll these with await. After each test, unplug disconnects
 * the reader and empties the socket shadow's registry, so no simulated device carries over.
 */
package com.ellevio.lib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.decoder.config.PostalSymbology;
import com.ellevio.lib.decoder.symbol.BarcodeQueue;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.f.events.ReaderListener;
import com.ellevio.lib.reader.model.AntennaSample;
import com.ellevio.lib.reader.model.TagConfig;
import com.ellevio.lib.rfid.gen2.InventoryAction;
import com.ellevio.lib.rfid.gen2.MemoryBank;
import com.ellevio.lib.rfid.gen2.SessionFlag;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.BluetoothTransport;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The RFID and barcode modules as the app reaches them through the reader, against the simulated reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class ReaderModulesTest implements ReaderListener {

	/**
	 * Both the bonded device's address and the key under which the socket shadow looks up the
	 * simulated reader, so the two must match.
	 */
	private static final String ADDRESS = "00:11:22:33:44:55";
	/**
	 * Expected EPCs: memory commands reach TAG_1 when no select mask is set, and the select-mask
	 * test targets TAG_2.
	 */
	private static final String TAG_1 = "3000E28011606000020A1B2C3D01";
	private static final String TAG_2 = "3000E28011606000020A1B2C3D02";

	/**
	 * Filled by onReaderReadTag from listener callbacks and read by the polling test, hence a
	 * concurrent map; a key repeated by later reads keeps one entry, so size counts distinct EPCs.
	 */
	private final Map<String, Object> tags = new ConcurrentHashMap<>();
	/**
	 * A queue of "error,command,epc,data" strings that access() consumes oldest first.
	 */
	private final List<String> accessResults = new CopyOnWriteArrayList<>();
	private final List<String> barcodes = new CopyOnWriteArrayList<>();
	private final List<Integer> powerGains = new CopyOnWriteArrayList<>();
	/**
	 * Volatile because a listener callback sets it while the await lambda reads it.
	 */
	private volatile boolean connected;

	private SimulatedReader device;
	private BaseReader reader;

	@After
	public void unplug() {
		// Disconnects only a link that is still up; tests that never connected leave reader null.
		if (reader != null && reader.getTransportState() != ConnectionState.Disconnected) {
			reader.disconnect();
		}
		// Empties the registry so the next test's connect registers a fresh simulated reader under
		// the same address.
		SimulatedReaderSocket.READERS.clear();
	}

	/** Connects a reader, as the app creates one, to the simulated reader of the default file and the given changes. */
	private void connect(String changes) throws Exception {
		// The adapter must be enabled and the address bonded for the transport to find the device.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance(ADDRESS)));
		// Reading as ISO-8859-1 maps each byte of the file to one char.
		String file = new String(Files.readAllBytes(Paths.get("stubs/simulated-reader.properties")), StandardCharsets.ISO_8859_1);
		// The changes go after a newline, so their first key starts on a line of its own after the
		// file's last line.
		device = new SimulatedReader(new StringReader(file + "\n" + changes));
		SimulatedReaderSocket.READERS.put(ADDRESS, device);
		reader = new DeviceModelA(new BluetoothTransport(ReaderModel.Unknown, "Reader", ADDRESS));
		reader.addListener(this);
		// connect() returning true only shows that the attempt began; the Connected state arrives
		// later through onReaderStateChange.
		assertTrue(reader.connect());
		await(() -> connected);
	}

	/**
	 * Polls the condition for up to 10 seconds. Each pass idles the Robolectric main looper so
	 * work posted to it runs, then sleeps 10 ms. On timeout, fail throws an AssertionError, which
	 * ends the loop.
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

	/** Runs a tag memory command and returns its access result, "error,command,epc,data". */
	private String access(ErrorCode started) {
		// The command must have started. The call then waits until a result is queued and the
		// reader's action is back at Stop, and removes the oldest result, e.g.
		// "NoError,ReadMemory6c,<TAG_1>,0123456789ABCDEF".
		assertEquals(ErrorCode.NoError, started);
		await(() -> !accessResults.isEmpty() && reader.getAction() == RfidCommand.Stop);
		return accessResults.remove(0);
	}

	@Test
	public void anInventoryReportsEveryTagOfTheFileUntilStopped() throws Exception {
		connect("");

		assertEquals(ErrorCode.NoError, reader.getTagProtocol().startInventory());
		// Waits for three distinct EPCs, the count this test expects from the default file.
		await(() -> tags.size() == 3);
		assertEquals(RfidCommand.Inventory6c, reader.getAction());
		assertEquals(ErrorCode.NoError, reader.getTagProtocol().stop());
		await(() -> reader.getAction() == RfidCommand.Stop);

		assertTrue(tags.containsKey(TAG_1) && tags.containsKey(TAG_2));
		// FALSE shows TAG_1 was reported with null data, since RSSI reporting is off by default
		// here.
		assertEquals(Boolean.FALSE, tags.get(TAG_1));
	}

	@Test
	public void withReportRssiOnTagsComeWithTheirRssiAndPhase() throws Exception {
		connect("");
		reader.getRfidUhf().setReportRssi(true);
		// With continuous mode off, the inventory ends on its own, so the wait below needs no
		// stop() call.
		reader.getRfidUhf().setContinuousMode(false);

		assertEquals(ErrorCode.NoError, reader.getTagProtocol().startInventory());
		await(() -> tags.size() == 3 && reader.getAction() == RfidCommand.Stop);

		AntennaSample sample = (AntennaSample) tags.get(TAG_1);
		assertEquals(-55.3f, sample.getPowerDbm(), 0.01f);
		// Expects a phase of 112.5 degrees, that is 40/64 of 180.
		assertEquals(40 / 64f * 180, sample.getPhaseDegrees(), 0.01f);
	}

	@Test
	public void userMemoryReadsTheFileWritesChangeItAndAWrongPasswordFails() throws Exception {
		connect("");

		// Four words from offset 0 give 16 hex digits.
		assertEquals("NoError,ReadMemory6c," + TAG_1 + ",0123456789ABCDEF",
				access(reader.getTagProtocol().readMemory(MemoryBank.User, 0, 4, "00000000")));
		// Writing "CAFE" at word 1 replaces hex digits 4 to 7, so the next read gives 0123 CAFE
		// 89AB CDEF.
		assertEquals("NoError,WriteMemory6c," + TAG_1 + ",",
				access(reader.getTagProtocol().writeMemory(MemoryBank.User, 1, "CAFE", "00000000")));
		assertEquals("NoError,ReadMemory6c," + TAG_1 + ",0123CAFE89ABCDEF",
				access(reader.getTagProtocol().readMemory(MemoryBank.User, 0, 4, "00000000")));

		// A write with a wrong password must fail and leave the device's stored memory for tag.1
		// as the previous write left it.
		assertTrue(access(reader.getTagProtocol().writeMemory(MemoryBank.User, 0, "BEEF", "87654321")).startsWith("InvalidPassword,WriteMemory6c,"));
		assertTrue(device.get("tag.1").contains(",0123CAFE89ABCDEF,"));
	}

	@Test
	public void aSelectedLockedTagIsWrittenOnlyWithItsPassword() throws Exception {
		connect("");
		// Select mask 0 matches TAG_2 on the EPC bank from bit 16; the mask length is 28 hex
		// digits times 4 = 112 bits.
		reader.getRfidUhf().setSelectMask6c(0, new TagConfig(true, SessionFlag.SL, InventoryAction.AB, MemoryBank.EPC, 16, TAG_2, TAG_2.length() * 4));

		// Without a password the locked tag refuses the write, a wrong password is rejected, and
		// only its own password lets "ABCD" replace word 0.
		assertTrue(access(reader.getTagProtocol().writeMemory(MemoryBank.User, 0, "ABCD", "00000000")).startsWith("MemoryLocked,WriteMemory6c," + TAG_2));
		assertTrue(access(reader.getTagProtocol().writeMemory(MemoryBank.User, 0, "ABCD", "11111111")).startsWith("InvalidPassword"));
		assertTrue(access(reader.getTagProtocol().writeMemory(MemoryBank.User, 0, "ABCD", "12345678")).startsWith("NoError"));
		assertTrue(device.get("tag.2").contains(",ABCD222233334444,"));
	}

	@Test
	public void powerGainWrittenReadsBackAndIsReported() throws Exception {
		connect("");

		reader.getRfidUhf().setPowerGain(250);

		// Reads the gain back through the tag protocol and from the device's stored key; the
		// listener report may come later, so it is awaited.
		assertEquals(250, reader.getTagProtocol().getPowerGain());
		assertEquals("250", device.get("powerGain"));
		await(() -> powerGains.contains(250));
	}

	@Test
	public void decodingReportsABarcodeOfTheFileWithItsSymbology() throws Exception {
		connect("");

		// Decoding ends on its own; the test waits for a barcode and for the action to return to
		// Stop.
		assertEquals(ErrorCode.NoError, reader.getBarcode().startDecode());

		await(() -> !barcodes.isEmpty() && reader.getAction() == RfidCommand.Stop);
		// Format is symbology, code id, barcode text, as built by onReaderReadBarcode.
		assertEquals("Code128,K,ABC-12345", barcodes.get(0));
	}

	@Test
	public void aSymbologyStateThatWasSetReadsBack() throws Exception {
		connect("");
		BarcodeQueue states = reader.getBarcode().getSymbolStateList();
		// Entry 8 of the 45 is Code128 and starts selected.
		assertEquals(45, states.size());
		assertEquals(BarcodeSymbology.Code128, states.getBarcode(8));
		assertTrue(states.isSelected(8));

		states.setSelected(8, false);
		// Writes the whole changed list back; the read below goes through the sensor module, and
		// the device's stored parameters must show the change.
		reader.getBarcode().setSymbologyState(states);

		assertFalse(reader.getSensorModule().getSymbolStateList().isSelected(8));
		assertTrue(device.get("barcodeParams").contains("08:00"));
	}

	@Test
	public void anN368xEngineKeepsItsPostalState() throws Exception {
		// The changes replace the default file's engine and barcode parameter keys for this test.
		connect("br2d=0C\nbarcodeParams=CBRENA1;POSTAL0\n");

		reader.getBarcode().setSymbologyState(PostalSymbology.JapanPostal);

		assertEquals(PostalSymbology.JapanPostal, reader.getSensorModule().getPostalState());
		// Setting a postal symbology must not clear entry 0's selection.
		assertTrue(reader.getSensorModule().getSymbolStateList().isSelected(0));
	}

	@Override
	public void onReaderStateChange(BaseReader reader, ConnectionState state, Object data) {
		// |= keeps the flag true once Connected was seen, even if a later state follows.
		connected |= state == ConnectionState.Connected;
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
		// FALSE marks a tag reported without data, because ConcurrentHashMap rejects null values.
		tags.put(epc, data == null ? Boolean.FALSE : data);
	}

	@Override
	public void onReaderAccessResult(BaseReader reader, ErrorCode error, RfidCommand command, String epc, String data, Object sample) {
		// Builds the string that access() returns and tests compare.
		accessResults.add(error.name() + "," + command.name() + "," + epc + "," + data);
	}

	@Override
	public void onReaderReadBarcode(BaseReader reader, BarcodeSymbology symbology, String codeId, String barcode, Object data) {
		barcodes.add(symbology.name() + "," + codeId + "," + barcode);
	}

	@Override
	public void onReaderPowerGainChanged(BaseReader reader, int powerGain, Object data) {
		// Every reported gain is kept, so tests can wait for a given value.
		powerGains.add(powerGain);
	}
}
