/*
 * Tests the option dialog of the barcode options screen for two scanning engines of the simulated
 * reader. open builds the reader from the default properties plus override lines, connects it
 * through the device list and main screen, waits for the barcode module, and opens
 * BarcodeOptionActivity. openEachRow taps every row of the option dialog and collects the titles
 * of the dialogs that open, giving the symbology dialogs each engine offers. changeSaveAndCancel
 * edits two settings, saves and reads them back, then checks that a cancelled edit leaves the
 * reader's stored parameters unchanged.
 */
package com.ellevio.app.atx.activity;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevio.app.atx.R;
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
import java.util.ArrayList;
import java.util.List;

/**
 * The option dialogs of the SSI engines, from the barcode options screen: an SE4710 (the default
 * file) and an SE955. The simulated reader holds Code 39 lengths 2-55 and sends the UPC-A check
 * digit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class SsiBarcodeOptionTest {

	private SimulatedReader device;
	private ActivityController<Activity> list;
	private ActivityController<BarcodeOptionActivity> controller;

	@After
	public void closeTheApp() {
		controller.pause().stop().destroy();
		list.pause().stop().destroy();
		// READERS is static, so it is cleared to keep this test's reader out of the next test.
		SimulatedReaderSocket.READERS.clear();
	}

	@Test
	public void anSe4710OptionDialogOpensEachSymbologyDialogAndSavesWhatChanged() throws Exception {
		BarcodeOptionActivity activity = open("");

		assertEquals(titles(R.string.upc_ean, R.string.code128, R.string.code39, R.string.code93, R.string.code11, R.string.i2of5,
				R.string.d2of5, R.string.codabar, R.string.msi, R.string.matrix2of5, R.string.postal_codes, R.string.gs1_databar,
				R.string.composite, R.string.symbol_2d, R.string.quiet_zone_1d, R.string.redundancy_level, R.string.security_level,
				R.string.inverse_1d), openEachRow(activity));
		changeSaveAndCancel(activity);
	}

	@Test
	public void anSe955OptionDialogOpensEachSymbologyDialogAndSavesWhatChanged() throws Exception {
		// With these override lines, the option dialog opens twelve symbology dialogs instead of
		// eighteen.
		BarcodeOptionActivity activity = open("br2d=0\nbr1d=0D\n");

		assertEquals(titles(R.string.upc_ean, R.string.code128, R.string.code39, R.string.code93, R.string.code11, R.string.i2of5,
				R.string.d2of5, R.string.codabar, R.string.msi, R.string.matrix2of5, R.string.gs1_databar, R.string.security_level),
				openEachRow(activity));
		changeSaveAndCancel(activity);
	}

	/**
	 * Sets the Code 39 lengths to 4-20 and stops sending the UPC-A check digit, saves them, and sees
	 * them again; then changes a length and cancels the option dialog, which leaves the saved values.
	 */
	private void changeSaveAndCancel(BarcodeOptionActivity activity) {
		AlertDialog options = openOptions(activity);
		AlertDialog code39 = openRow(options, R.id.linear_barcode_option_code39);
		// The default file's Code 39 lengths, read from the dialog's two fields.
		assertEquals("2-55", lengths(code39));
		enter(code39, R.id.length1, "4");
		enter(code39, R.id.length2, "20");
		press(code39, DialogInterface.BUTTON_POSITIVE);
		AlertDialog upcEan = openRow(options, R.id.linear_barcode_option_upc_ean);
		CheckBox upcA = upcEan.findViewById(R.id.transmit_upc_a_check_digit);
		assertTrue(upcA.isChecked());
		// A click, unlike setChecked, runs the box's click handling the way a tap would.
		upcA.performClick();
		press(upcEan, DialogInterface.BUTTON_POSITIVE);
		// OK on the option dialog sends the edits. The option row becomes enabled again once the
		// save is done.
		options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> activity.findViewById(R.id.linear_barcode_option).isEnabled());

		String saved = device.get("barcodeParams");
		// The stored parameter string must contain these entries, surrounding spaces included. The
		// string itself is the failure message.
		assertTrue(saved, saved.contains(" 12:04 13:14 ") && saved.contains(" 28:00 "));
		options = openOptions(activity);
		assertEquals("4-20", lengths(openRow(options, R.id.linear_barcode_option_code39)));
		assertFalse(((CheckBox) openRow(options, R.id.linear_barcode_option_upc_ean).findViewById(R.id.transmit_upc_a_check_digit)).isChecked());

		code39 = openRow(options, R.id.linear_barcode_option_code39);
		enter(code39, R.id.length1, "8");
		press(code39, DialogInterface.BUTTON_POSITIVE);
		// Cancelling the option dialog discards the length just entered. The reader's string stays
		// equal to what was saved, and reopening the dialog shows 4-20 again.
		press(options, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.findViewById(R.id.linear_barcode_option).isEnabled());
		assertEquals(saved, device.get("barcodeParams"));
		assertEquals("4-20", lengths(openRow(openOptions(activity), R.id.linear_barcode_option_code39)));
	}

	/** Connects the simulated reader of the default file with these changes from the device list, opens its main screen, then the screen. */
	private BarcodeOptionActivity open(String changes) throws Exception {
		// ISO-8859-1 maps every byte to one char, so the file reads as text whatever bytes it
		// holds.
		String file = new String(Files.readAllBytes(Paths.get("stubs/simulated-reader.properties")), StandardCharsets.ISO_8859_1);
		device = new SimulatedReader(new StringReader(file + "\n" + changes));
		AppLauncher.pair(device);
		AppLauncher.allowPermissions();
		list = AppLauncher.launch();
		Activity main = AppLauncher.openMain(list.get()).get();
		// Waits until the first reader has a barcode module before the screen is built.
		await(() -> DeviceManageActivity.readerManager.getReader(0).getBarcode() != null);
		controller = Robolectric.buildActivity(BarcodeOptionActivity.class, AppLauncher.openOptions(main, 2)).setup();
		BarcodeOptionActivity activity = controller.get();
		await(() -> activity.findViewById(R.id.linear_barcode_option).isEnabled());
		return activity;
	}

	private static AlertDialog openOptions(Activity activity) {
		activity.findViewById(R.id.linear_barcode_option).performClick();
		AppLauncher.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static AlertDialog openRow(AlertDialog options, int row) {
		options.findViewById(row).performClick();
		AppLauncher.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps each row of the option dialog and cancels the dialog it opens; returns those dialogs' titles. */
	private static List<String> openEachRow(Activity activity) {
		AlertDialog options = openOptions(activity);
		// The rows are the children of the UPC/EAN row's parent.
		ViewGroup rows = (ViewGroup) options.findViewById(R.id.linear_barcode_option_upc_ean).getParent();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			rows.getChildAt(i).performClick();
			AppLauncher.idle();
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			// A row that opens no new dialog leaves the latest dialog unchanged and is skipped, so
			// only titles of the dialogs that open are collected.
			if (shown != before) {
				titles.add(shadowOf(shown).getTitle().toString());
				press(shown, DialogInterface.BUTTON_NEGATIVE);
			}
		}
		press(options, DialogInterface.BUTTON_NEGATIVE);
		return titles;
	}

	private static List<String> titles(int... ids) {
		List<String> titles = new ArrayList<>();
		for (int id : ids) {
			titles.add(RuntimeEnvironment.getApplication().getString(id));
		}
		return titles;
	}

	/** Taps a number field of a dialog and enters the value. */
	private static void enter(AlertDialog dialog, int field, String value) {
		AlertDialog input = openRow(dialog, field);
		((EditText) input.findViewById(R.id.value)).setText(value);
		press(input, DialogInterface.BUTTON_POSITIVE);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		AppLauncher.idle();
	}

	/** The two lengths a length dialog shows, "2-55", and closes it. */
	private static String lengths(AlertDialog dialog) {
		// Reads both fields before pressing Cancel, which closes the dialog.
		String shown = ((TextView) dialog.findViewById(R.id.length1)).getText() + "-" + ((TextView) dialog.findViewById(R.id.length2)).getText();
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		return shown;
	}
}
