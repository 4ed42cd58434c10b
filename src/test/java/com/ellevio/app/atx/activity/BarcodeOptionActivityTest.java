/*
 * Drives BarcodeOptionActivity end to end under Robolectric against a SimulatedReader. Each test
 * builds a state file from the default properties plus its own changes, pairs the reader and
 * launches the app, then opens the main screen and the barcode options screen. It taps rows and
 * dialogs and checks both what the screen shows and what the simulated device stores, read through
 * device.get. open sets the shared device, reader and controller fields, and closeTheApp tears
 * them down after each test together with the socket registry and the activity's static restart
 * time. Waits go through AppLauncher.await, which runs the main looper until a row is enabled
 * again or a state is reached.
 */
package com.ellevio.app.atx.activity;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.decoder.config.PostalSymbology;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.symbology.settings.CharacterSetMode;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The barcode options screen, opened from the option view of the simulated reader's main screen, with
 * an SE4710 engine (the default file) and with an N368X one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class BarcodeOptionActivityTest {

	/** The N368X engine's options, as it keeps them: each symbology's min length a number of its own, some flags on. */
	private static final String SPC_OPTIONS = ";CBRSSX0;CBRCK20;CBRCCT0;CBRMIN5;CBRMAX60;C39SSX0;C39CK20;C39MIN3;C39MAX48;C39APP0;C39ASC0;C39DCP2"
			+ ";I25CK20;I25MIN6;I25MAX80;N25CK20;N25MIN7;N25MAX80;C93MIN2;C93MAX80;C93APP0;C93DCP2;R25MIN8;R25MAX48;A25MIN9;A25MAX48"
			+ ";X25MIN10;X25MAX80;C11CK20;C11MIN11;C11MAX80;ISBENA0;128MIN12;128MAX80;128APP1;128DCP2;GS1MIN13;GS1MAX80;UPACKX1"
			+ ";UPANSX1;UPAAD21;UPAAD50;UPAARQ0;UPAADS1;CPNENA1;CPNGS10;UPEEXP0;UPEARQ0;UPEADS1;UPECKX1;UPENSX1;UPEAD21;UPEAD50"
			+ ";UPAENA0;E13CKX1;E13AD21;E13AD50;E13ARQ0;E13ADS1;E13ISB0;EA8CKX1;EA8AD21;EA8AD50;EA8ARQ0;EA8ADS1;MSICHK0;MSIMIN14"
			+ ";MSIMAX48;RSEMIN15;RSEMAX74;CBAMIN16;CBAMAX600;CBFMIN17;CBFMAX2048;PDFMIN18;PDFMAX2750;MPDMIN19;MPDMAX366;COMENA0"
			+ ";COMUPC0;COMMIN20;COMMAX2435;EANEMU0;QRCMIN21;QRCMAX7089;QRCAPP1;QRCDCP2;IDMMIN22;IDMMAX3116;IDMDCP2;MAXMIN23"
			+ ";MAXMAX150;AZTMIN24;AZTMAX3832;AZTAPP1;AZTDCP2;HX_MIN25;HX_MAX7833;PLNCKX1;NETCKX0;AUSINT0;CPCMIN26;CPCMAX80"
			+ ";KPCMIN4;KPCMAX48;KPCCHK0;VIDREV0";

	/**
	 * file() appends these keys after the default file. The version is the one the N368X tests
	 * expect on screen, and the params begin with the enable flags and POSTAL0 (shown as Off)
	 * before SPC_OPTIONS. The two barcodes give decode() a Code 128 and a Code 39 to read.
	 */
	private static final String N368X = "br2d=0C\nbarcodeVersion=N3680-R1.2\nbarcodeParams=CBRENA1;C39ENA1;128ENA1;E13ENA0;POSTAL0" + SPC_OPTIONS + "\n"
			+ "barcode.1=6A,ABC-128\nbarcode.2=62,CODE-39\nsymbology.6A=128ENA\nsymbology.62=C39ENA\n";

	/** The SE4710 symbology states of the default file, which are also the engine's defaults. */
	private static final String SE4710_STATES = "11011100" + "111100000000" + "000" + "101" + "000" + "00000000" + "10101110";

	/**
	 * open sets these fields, and tests that restart the app or the screen replace them;
	 * closeTheApp ends whichever controllers are set.
	 */
	private SimulatedReader device;
	private BaseReader reader;
	private ActivityController<Activity> list;
	private ActivityController<MainActivity> main;
	private ActivityController<BarcodeOptionActivity> controller;

	@After
	public void closeTheApp() {
		// Some tests destroy the screen themselves before reopening it, so it is destroyed here
		// only if still alive.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
		if (main != null) {
			main.pause().stop().destroy();
		}
		if (list != null) {
			list.pause().stop().destroy();
		}
		// Each pair() registers its reader under a new address, and clearing the registry stops
		// readers of earlier tests from piling up.
		SimulatedReaderSocket.READERS.clear();
		// restartTime is static and outlives the activity, so the 1200 ms set by the auto-save
		// test would otherwise reach later tests.
		BarcodeOptionActivity.restartTime = 0;
	}

	/** Connects the simulated reader of the default file with these changes from the device list, opens its main screen, then the screen. */
	private BarcodeOptionActivity open(String fileText) throws Exception {
		device = new SimulatedReader(new StringReader(fileText));
		AppLauncher.pair(device);
		AppLauncher.allowPermissions();
		list = AppLauncher.launch();
		main = AppLauncher.openMain(list.get());
		// The first row's reader is the one openMain registered and connected.
		reader = DeviceManageActivity.readerManager.getReader(0);
		// The reader makes its barcode module once it is connected.
		await(() -> reader.getTransportState() == ConnectionState.Connected && reader.getBarcode() != null);
		return openScreen();
	}

	private BarcodeOptionActivity openScreen() {
		// Group 2 of the option view is the barcode group, whose tap starts this screen.
		controller = Robolectric.buildActivity(BarcodeOptionActivity.class, AppLauncher.openOptions(main.get(), 2)).setup();
		BarcodeOptionActivity activity = controller.get();
		// Loaded, or the load failed and its message shows in place of the progress.
		await(() -> activity.findViewById(R.id.linear_barcode_symbol_state).isEnabled()
				|| !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return activity;
	}

	private static String file(String changes) throws Exception {
		// ISO-8859-1 maps every byte to one char, so the file reads back unchanged. The newline
		// puts the changes on a line of their own even if the file lacks a final newline.
		return new String(Files.readAllBytes(Paths.get("stubs/simulated-reader.properties")), StandardCharsets.ISO_8859_1) + "\n" + changes;
	}

	/** Taps a row that runs a work item and waits until the screen takes input again. */
	private static void tap(Activity activity, int row) {
		// A work row stays disabled while its work runs, so its being enabled again marks the end
		// of the work.
		activity.findViewById(row).performClick();
		await(() -> activity.findViewById(row).isEnabled());
	}

	/** Taps a row that opens a list dialog and returns the dialog. */
	private static AlertDialog openList(Activity activity, int row) {
		activity.findViewById(row).performClick();
		AppLauncher.idle();
		// The dialog just opened by the tap is the latest one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static ListView listOf(AlertDialog dialog) {
		return dialog.findViewById(R.id.list);
	}

	/** The symbologies that the symbology dialog shows with their checked states ("Code 128=1, ..."), and closes it. */
	private static String shownStates(Activity activity) {
		AlertDialog dialog = openList(activity, R.id.linear_barcode_symbol_state);
		ListView states = listOf(dialog);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < states.getCount(); i++) {
			// For example, two rows with the first checked give "Codabar=1, Code 39=0".
			shown.append(i > 0 ? ", " : "").append(states.getItemAtPosition(i)).append('=').append(states.isItemChecked(i) ? 1 : 0);
		}
		// The dialog is closed with its negative button, so reading the states changes nothing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppLauncher.idle();
		return shown.toString();
	}

	/** Only the checked states of shownStates, "1101...". */
	private static String flags(String shown) {
		// The regex removes each "name=" and each ", ": "Codabar=1, Code 39=0" becomes "10".
		return shown.replaceAll("[^,]*=|, ", "");
	}

	private static void choose(AlertDialog dialog, Object item) {
		ListView items = listOf(dialog);
		// Every row equal to item is clicked, then OK applies the choice.
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItemAtPosition(i).equals(item)) {
				items.performItemClick(null, i, i);
			}
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.idle();
	}

	/** A new main screen of the reader's row, its inventory view started decoding. */
	private ActivityController<MainActivity> startDecoding() {
		// The row's intent opens a new main screen. View 1000 is inventory; once its barcode
		// method can be chosen, it is selected and action starts decoding.
		ActivityController<MainActivity> inventory = Robolectric.buildActivity(MainActivity.class, AppLauncher.openRow(list.get(), 0)).setup();
		View view = AppLauncher.selectView(inventory.get(), 1000).getView();
		await(() -> view.findViewById(R.id.method_barcode).isEnabled());
		view.findViewById(R.id.method_barcode).performClick();
		view.findViewById(R.id.action).performClick();
		return inventory;
	}

	/** Decodes the simulated reader's barcodes in turn in the inventory view until one of this symbology is listed; returns the symbologies listed. */
	private List<String> decode(String symbology) {
		ActivityController<MainActivity> inventory = startDecoding();
		ListView rows = inventory.get().findViewById(R.id.data_list);
		List<String> read = new ArrayList<>();
		// If the symbology never appears, await fails after its ten-second limit.
		await(() -> {
			// the view decodes again after a pause
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The list is rebuilt from every row's code_type text on each round, so it always
			// holds the current rows.
			read.clear();
			for (int i = 0; i < rows.getCount(); i++) {
				read.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.code_type)).getText().toString());
			}
			return read.contains(symbology);
		});
		// Decoding ends with the inventory screen, so the next decode() or test starts from a new
		// one.
		inventory.pause().stop().destroy();
		return read;
	}

	/** The charset that the reader's barcode module decodes in, or null while it has none. */
	private String charset() {
		try {
			// null, including when getCharset throws ResultException, makes the await keep polling
			// until the module has a charset.
			return reader.getBarcode() == null ? null : reader.getBarcode().getCharset().name();
		} catch (ResultException e) {
			return null;
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void anSe4710ShowsItsVersionAndStatesAndASymbologyTurnedOffIsNoLongerRead() throws Exception {
		BarcodeOptionActivity activity = open(file(""));

		// The version comes from the default file.
		assertEquals("PAABLS00-005-R00", text(activity, R.id.value_barcode_version));
		String states = shownStates(activity);
		assertEquals(SE4710_STATES, flags(states));
		assertTrue(states, states.contains(", Code 128=1, "));

		AlertDialog dialog = openList(activity, R.id.linear_barcode_symbol_state);
		// Position 8 is the Code 128 row, as the later check for "Code 128=0" shows; OK sends the
		// change, and the row is enabled again when the save ends.
		listOf(dialog).performItemClick(null, 8, 8);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> activity.findViewById(R.id.linear_barcode_symbol_state).isEnabled());

		assertTrue(device.get("barcodeParams").contains("08:00"));
		assertTrue(shownStates(activity).contains(", Code 128=0, "));
		// The Code 128 barcode in front of the engine is no longer read; the EAN-13 after it is.
		assertFalse(decode("EAN-13").contains("Code 128"));
	}

	@Test
	public void anSe4710sPostalRowTakesNoChoice() throws Exception {
		BarcodeOptionActivity activity = open(file(""));
		String shown = text(activity, R.id.postal_codes);

		activity.findViewById(R.id.linear_postal_codes).performClick();
		AppLauncher.idle();

		// The tap opened no dialog: the latest dialog is still an earlier, closed one, and the
		// shown value is unchanged.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(shown, text(activity, R.id.postal_codes));
	}

	@Test
	public void theSymbologyRowsChangeTheStatesTheReaderHoldsAndTheScreenShows() throws Exception {
		BarcodeOptionActivity activity = open(file(""));

		tap(activity, R.id.linear_barcode_symbol_all_enable);
		// Enable all turns every position of the default states to 1; disable all then turns every
		// position to 0.
		assertEquals(SE4710_STATES.replace('0', '1'), flags(shownStates(activity)));

		tap(activity, R.id.linear_barcode_symbol_all_disable);
		assertEquals(SE4710_STATES.replace('1', '0'), flags(shownStates(activity)));
		assertTrue(device.get("barcodeParams").contains("08:00 0E:00"));

		tap(activity, R.id.linear_barcode_symbol_default);
		// Defaults restores the default states, and a new screen reads them back from the reader,
		// so they are the reader's states and not only the screen's.
		assertEquals(SE4710_STATES, flags(shownStates(activity)));
		controller.pause().stop().destroy();
		assertEquals(SE4710_STATES, flags(shownStates(openScreen())));

		// openScreen replaced controller, so the tap goes to the new screen.
		tap(controller.get(), R.id.linear_default_barcode_option);
		assertTrue(device.get("barcodeParams").contains("16:00 17:00"));
	}

	@Test
	public void theCharsetChosenIsKeptForTheDeviceAndSetAgainWhenItConnects() throws Exception {
		BarcodeOptionActivity activity = open(file(""));

		choose(openList(activity, R.id.linear_barcode_symbol_character_set), "ISO-8859-1");
		assertEquals("ISO-8859-1", text(activity, R.id.value_barcode_symbol_character_set));

		// The app starts again and connects the reader: its barcode module decodes in the kept charset.
		controller.pause().stop().destroy();
		main.pause().stop().destroy();
		list.pause().stop().destroy();
		list = AppLauncher.launch();
		// The registered device is still listed as row 0, and its menu connects it again.
		AppLauncher.chooseFromMenu(list.get(), 0, R.id.menu_action);
		reader = DeviceManageActivity.readerManager.getReader(0);
		// The charset is set on the module when the reader connects; nothing on the screen has set
		// it yet.
		await(() -> "ISO-8859-1".equals(charset()));
		main = Robolectric.buildActivity(MainActivity.class, AppLauncher.openRow(list.get(), 0)).setup();
		assertEquals("ISO-8859-1", text(openScreen(), R.id.value_barcode_symbol_character_set));
	}

	@Test
	public void autoSaveReachesTheReaderAndTheRestartTimeIsKeptAndWaitedBeforeDecodingAgain() throws Exception {
		BarcodeOptionActivity activity = open(file(""));

		activity.findViewById(R.id.swt_auto_save_mode).performClick();
		// The switch saves to the reader asynchronously, so the test waits for the device's
		// autoSave key.
		await(() -> "1".equals(device.get("autoSave")));

		activity.findViewById(R.id.linear_barcode_symbol_restart_time).performClick();
		AppLauncher.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.value)).setText("1200");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.idle();
		assertEquals("1200 ms", text(activity, R.id.value_barcode_symbol_restart_time));
		controller.pause().stop().destroy();
		// A new screen shows 1200 ms, so the restart time was kept and not held only by the closed
		// screen.
		assertEquals("1200 ms", text(openScreen(), R.id.value_barcode_symbol_restart_time));
		controller.pause().stop().destroy();
		main.pause().stop().destroy();
		main = startDecoding();
		ListView rows = main.get().findViewById(R.id.data_list);
		await(() -> rows.getCount() == 1);
		// the decode has ended; the view waits the restart time before it decodes again
		Thread.sleep(200);
		AppLauncher.idle();
		// 1150 ms of looper time is short of the 1200 ms restart time, so there is still one row;
		// 50 ms more reaches 1200 and a second decode adds a row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1150));
		Thread.sleep(200);
		AppLauncher.idle();
		assertEquals(1, rows.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		await(() -> rows.getCount() == 2);
		// Tapping action again stops decoding before the test ends.
		main.get().findViewById(R.id.action).performClick();
	}

	@Test
	public void anN368xShowsItsStatesAndPostalCodesAndASymbologyTurnedOffIsNoLongerRead() throws Exception {
		BarcodeOptionActivity activity = open(file(N368X));

		assertEquals("N3680-R1.2", text(activity, R.id.value_barcode_version));
		// The six symbologies in their order, with the enable flags of N368X.
		assertEquals("Codabar=1, Code 39=1, Code 128=1, ISBT-128=0, EAN-13=0, Bookland=0", shownStates(activity));
		assertEquals(PostalSymbology.Off.toString(), text(activity, R.id.postal_codes));

		AlertDialog dialog = openList(activity, R.id.linear_barcode_symbol_state);
		// Position 2 is Code 128 in the list checked above; the save writes 128ENA0 to the device.
		listOf(dialog).performItemClick(null, 2, 2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> activity.findViewById(R.id.linear_barcode_symbol_state).isEnabled());
		assertTrue(device.get("barcodeParams").contains("128ENA0"));
		assertFalse(decode("Code 39").contains("Code 128"));

		choose(openList(activity, R.id.linear_postal_codes), PostalSymbology.JapanPostal.toString());
		// Saving and the screen's update happen asynchronously, so each is awaited.
		await(() -> device.get("barcodeParams").contains("POSTAL3"));
		await(() -> text(activity, R.id.postal_codes).equals(PostalSymbology.JapanPostal.toString()));
	}

	@Test
	public void theN368xOptionDialogOpensEachSymbologyDialogWithTheOptionsTheEngineHolds() throws Exception {
		BarcodeOptionActivity activity = open(file(N368X));
		AlertDialog options = openList(activity, R.id.linear_barcode_option);

		// Each row: its dialog's title, and a view of that dialog with what it shows.
		Object[][] rows = {{R.id.linear_codabar, R.string.codabar, R.id.min, "5"}, {R.id.linear_code39, R.string.code39, R.id.min, "3"},
				{R.id.linear_i2of5, R.string.i2of5, R.id.min, "6"}, {R.id.linear_code93, R.string.code93, R.id.min, "2"},
				{R.id.linear_nec2of5, R.string.nec2of5, R.id.min, "7"}, {R.id.linear_straight2of5_industrial, R.string.straight2of5_industrial, R.id.min, "8"},
				{R.id.linear_straight2of5_iata, R.string.straight2of5_iata, R.id.min, "9"}, {R.id.linear_matrix2of5, R.string.matrix2of5, R.id.min, "10"},
				{R.id.linear_code11, R.string.code11, R.id.min, "11"}, {R.id.linear_code128, R.string.code128, R.id.code128_append, true},
				{R.id.linear_gs1_128, R.string.gs1_128, R.id.min, "13"}, {R.id.linear_upca, R.string.upca, R.id.upca_addenda_2_digit, true},
				{R.id.linear_upc_e0, R.string.upc_e0, R.id.upc_e0_addenda_2_digit, true}, {R.id.linear_ean_jan13, R.string.ean_jan13, R.id.ean_jan13_addenda_2_digit, true},
				{R.id.linear_ean_jan8, R.string.ean_jan8, R.id.ean_jan8_ddenda_2_digit, true}, {R.id.linear_msi, R.string.msi, R.id.min, "14"},
				{R.id.linear_gs1_databar, R.string.gs1_databar, R.id.min, "15"}, {R.id.linear_codablock_a, R.string.codablock_a, R.id.min, "16"},
				{R.id.linear_codablock_f, R.string.codablock_f, R.id.min, "17"}, {R.id.linear_pdf417, R.string.pdf417, R.id.min, "18"},
				{R.id.linear_micro_pdf417, R.string.micro_pdf417, R.id.min, "19"}, {R.id.linear_gs1_composite_codes, R.string.gs1_composite_codes, R.id.min, "20"},
				{R.id.linear_qr_code, R.string.qr_code, R.id.min, "21"}, {R.id.linear_data_matrix, R.string.data_matrix, R.id.min, "22"},
				{R.id.linear_maxicode, R.string.maxicode, R.id.min, "23"}, {R.id.linear_aztec_code, R.string.aztec_code, R.id.min, "24"},
				{R.id.linear_han_xin_code, R.string.han_xin_code, R.id.min, "25"}, {R.id.linear_postal_codes_2d, R.string.postal_codes_2d, R.id.planet_code_check_digit, true},
				{R.id.linear_postal_codes_linear, R.string.postal_codes_linear, R.id.chaina_post_min, "26"}};
		for (Object[] row : rows) {
			AlertDialog dialog = openSymbology(options, (Integer) row[0]);
			assertEquals(getString((Integer) row[1]), shadowOf(dialog).getTitle().toString());
			TextView view = dialog.findViewById((Integer) row[2]);
			// Check boxes are compared by their checked state and other views by their text; the
			// cast to Object makes assertEquals compare a Boolean with the Boolean in the row.
			assertEquals(row[3], view instanceof CheckBox ? (Object) ((CheckBox) view).isChecked() : view.getText().toString());
			// Each symbology dialog is cancelled, so the loop leaves the options unchanged.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
	}

	@Test
	public void aChangedN368xOptionIsSavedToTheReaderAndCancellingLeavesItAsItWas() throws Exception {
		BarcodeOptionActivity activity = open(file(N368X));

		AlertDialog options = openList(activity, R.id.linear_barcode_option);
		// The Code 39 min is set to 6; the QR code page is set to ISO/IEC 646 and that dialog is
		// confirmed; OK on the option dialog then sends both changes.
		setNumber(openSymbology(options, R.id.linear_code39), R.id.min, "6");
		AlertDialog qrCode = openSymbology(options, R.id.linear_qr_code);
		qrCode.findViewById(R.id.qr_code_page).performClick();
		AppLauncher.idle();
		choose(ShadowAlertDialog.getLatestAlertDialog(), CharacterSetMode.ISOIEC_646);
		qrCode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> activity.findViewById(R.id.linear_barcode_option).isEnabled());
		// The semicolons on both sides make sure the whole entries matched, so C39MIN60, for
		// example, would not pass.
		assertTrue(device.get("barcodeParams"), device.get("barcodeParams").contains(";C39MIN6;") && device.get("barcodeParams").contains(";QRCDCP1;"));

		options = openList(activity, R.id.linear_barcode_option);
		assertEquals("6", text(openSymbology(options, R.id.linear_code39), R.id.min));
		assertEquals(CharacterSetMode.ISOIEC_646.toString(), text(openSymbology(options, R.id.linear_qr_code), R.id.qr_code_page));

		// A value changed in the Code 39 dialog, then the option dialog cancelled.
		setNumber(openSymbology(options, R.id.linear_code39), R.id.min, "9");
		options.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppLauncher.idle();
		assertTrue(device.get("barcodeParams").contains(";C39MIN6;"));
		assertEquals("6", text(openSymbology(openList(activity, R.id.linear_barcode_option), R.id.linear_code39), R.id.min));
	}

	/** Taps a symbology row of the option dialog and returns the symbology's dialog. */
	private static AlertDialog openSymbology(AlertDialog options, int row) {
		options.findViewById(row).performClick();
		AppLauncher.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Enters a number for a value of a symbology's dialog and closes the dialog with OK. */
	private static void setNumber(AlertDialog dialog, int id, String number) {
		// This opens the number input of that value.
		dialog.findViewById(id).performClick();
		AppLauncher.idle();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) input.findViewById(R.id.value)).setText(number);
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Only the symbology's dialog is confirmed; the option dialog stays open, so its OK or
		// Cancel decides whether the change is sent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.idle();
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aRefusedLoadStepShowsItsMessageAndClosesTheScreen() throws Exception {
		// With the autoSave line removed from the default file, the auto-save load step is
		// refused.
		BarcodeOptionActivity activity = open(file("").replace("\nautoSave=0\n", "\n"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is the load failure's text, then "\r\nError[" and the error's details.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith(getString(R.string.msg_fail_load_auto_save_mode) + "\r\nError["));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.idle();
		// OK on the message finishes the screen with RESULT_CANCELED.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
