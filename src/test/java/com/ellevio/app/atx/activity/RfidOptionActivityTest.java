/*
 * Tests the RFID option screen against a simulated reader whose state comes from the stubs
 * properties file, sometimes edited first. Each test connects the reader through the device list
 * and main screen, builds RfidOptionActivity from the intent the option view produces, and waits
 * for the load to end. The dialog helpers idle the main looper and then take the latest
 * AlertDialog, so each step acts on whatever dialog the last click opened. Results are checked
 * both on screen and in the reader's stored values.
 */
package com.ellevio.app.atx.activity;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static com.ellevio.app.atx.activity.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.ellevio.app.atx.R;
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
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class RfidOptionActivityTest {

	/**
	 * The simulated reader; the test reads what the app wrote to it through get.
	 */
	private SimulatedReader device;
	private ActivityController<Activity> launcher;
	private Activity main;

	@After
	public void closeTheApp() {
		if (launcher != null) {
			launcher.pause().stop().destroy();
		}
		// READERS is static. Clearing it keeps this test's reader from still being registered when
		// the next test starts.
		SimulatedReaderSocket.READERS.clear();
	}

	/** Starts the app with the simulated reader in this state, registers and connects it, and opens its main screen. */
	private void connect(String state) throws Exception {
		device = new SimulatedReader(new StringReader(state));
		AppLauncher.pair(device);
		AppLauncher.allowPermissions();
		launcher = AppLauncher.launch();
		main = AppLauncher.openMain(launcher.get()).get();
	}

	/**
	 * Returned as text so tests can append or replace lines before building the reader.
	 */
	private static String defaults() throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/simulated-reader.properties")), "UTF-8");
	}

	/** Opens the screen from the option view's RFID group and waits for its load to end. */
	private RfidOptionActivity open() {
		RfidOptionActivity screen = Robolectric.buildActivity(RfidOptionActivity.class, AppLauncher.openOptions(main, 1)).setup().get();
		// The load ends in one of two ways: the power gain row is enabled, or a dialog other than
		// the progress one is showing, such as a load failure. Waiting on either one lets a test
		// whose load fails still get its screen back.
		await(() -> screen.findViewById(R.id.linear_rfid_power_gain).isEnabled()
				|| !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Idling first lets posted work show its dialog before the latest dialog is taken.
	 */
	private static AlertDialog dialog() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Types into the number or text dialog that is showing and presses OK. */
	private static void type(String value) {
		// The number and text input dialogs share one layout, whose field is R.id.value.
		AlertDialog input = dialog();
		((EditText) input.findViewById(R.id.value)).setText(value);
		press(input, DialogInterface.BUTTON_POSITIVE);
	}

	/** Checks the row of the list dialog that is showing and presses OK. */
	private static void choose(int position) {
		// Only the row is checked here; the OK press then acts on the checked position.
		AlertDialog picker = dialog();
		((ListView) picker.findViewById(R.id.list)).setItemChecked(position, true);
		press(picker, DialogInterface.BUTTON_POSITIVE);
	}

	private static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void showsTheReadersSettings() throws Exception {
		connect(defaults());

		RfidOptionActivity screen = open();

		assertEquals("2.1.0", text(screen, R.id.value_rfid_version));
		assertEquals("North America", text(screen, R.id.value_rfid_globalband));
		assertEquals("30.0 dBm", text(screen, R.id.value_rfid_power_gain));
		assertEquals("200 ms", text(screen, R.id.value_rfid_inventory_time));
		assertEquals("0 ms", text(screen, R.id.value_rfid_idle_time));
		assertEquals("0 ms", text(screen, R.id.value_rfid_operation_time));
		assertEquals("Profile 1", text(screen, R.id.value_rfid_current_link_profile));
		assertEquals("Profile 1", text(screen, R.id.value_rfid_default_link_profile));
		assertFalse(((Switch) screen.findViewById(R.id.swt_report_rssi)).isChecked());
		assertTrue(((Switch) screen.findViewById(R.id.swt_tag_speed)).isChecked());
	}

	@Test
	public void settingsReachTheReaderAndShowAfterReopening() throws Exception {
		connect(defaults());
		RfidOptionActivity screen = open();

		screen.findViewById(R.id.linear_rfid_power_gain).performClick();
		// Picks the third row of the power gain list. The reader later stores it as "280", and the
		// reopened screen shows it as 28.0 dBm.
		choose(2);
		screen.findViewById(R.id.linear_rfid_inventory_time).performClick();
		type("150");
		((Switch) screen.findViewById(R.id.swt_report_rssi)).setChecked(true);

		// The algorithm dialog stays open while each Q field opens its own input dialog on top of
		// it. Its reference is kept so OK can be pressed on it last.
		screen.findViewById(R.id.linear_rfid_inventory_algorithm).performClick();
		AlertDialog algorithm = dialog();
		algorithm.findViewById(R.id.start_q).performClick();
		type("5");
		algorithm.findViewById(R.id.min_q).performClick();
		type("2");
		algorithm.findViewById(R.id.max_q).performClick();
		type("9");
		press(algorithm, DialogInterface.BUTTON_POSITIVE);

		screen.findViewById(R.id.linear_rfid_inventory_set).performClick();
		AlertDialog inventory = dialog();
		inventory.findViewById(R.id.session_flag).performClick();
		choose(1);
		press(inventory, DialogInterface.BUTTON_POSITIVE);

		// The mask list opens an editor for row 0, where the pattern and length are entered. The
		// mask and that row are then marked as used before saving.
		screen.findViewById(R.id.linear_rfid_selection_mask).performClick();
		AlertDialog masks = dialog();
		ListView rows = masks.findViewById(R.id.mask_list);
		rows.performItemClick(null, 0, 0);
		AlertDialog editor = dialog();
		editor.findViewById(R.id.pattern).performClick();
		type("E280");
		editor.findViewById(R.id.length).performClick();
		type("16");
		press(editor, DialogInterface.BUTTON_POSITIVE);
		((CheckBox) masks.findViewById(R.id.use_mask)).setChecked(true);
		CheckBox used = (CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.used);
		used.setChecked(true);
		// Saving writes the changes to the reader. The wait on the power gain row comes before the
		// reader's values are read, so that no write is still under way.
		masks.findViewById(R.id.action_save).performClick();
		await(() -> screen.findViewById(R.id.linear_rfid_power_gain).isEnabled());

		assertEquals("280", device.get("powerGain"));
		assertEquals("150", device.get("inventoryTime"));
		assertEquals("1", device.get("reportRssi"));
		assertEquals("5", device.get("startQ"));
		assertEquals("2", device.get("minQ"));
		assertEquals("9", device.get("maxQ"));
		assertEquals("1", device.get("sessionFlag"));
		// The whole mask is stored as one comma-separated entry, ending with the pattern and
		// length that were entered.
		assertEquals("1,4,0,1,32,E280,16", device.get("selectMask.0"));

		// Finishing and reopening the screen makes the new screen load every value from the reader
		// again.
		screen.finish();
		RfidOptionActivity again = open();

		assertEquals("28.0 dBm", text(again, R.id.value_rfid_power_gain));
		assertEquals("150 ms", text(again, R.id.value_rfid_inventory_time));
		assertTrue(((Switch) again.findViewById(R.id.swt_report_rssi)).isChecked());
		again.findViewById(R.id.linear_rfid_inventory_algorithm).performClick();
		AlertDialog shown = dialog();
		assertEquals("5", text(shown, R.id.start_q));
		assertEquals("2", text(shown, R.id.min_q));
		assertEquals("9", text(shown, R.id.max_q));
		press(shown, DialogInterface.BUTTON_NEGATIVE);
		again.findViewById(R.id.linear_rfid_inventory_set).performClick();
		shown = dialog();
		// The session flag set earlier with choose(1) shows as "B Only".
		assertEquals("B Only", text(shown, R.id.session_flag));
		press(shown, DialogInterface.BUTTON_NEGATIVE);
		again.findViewById(R.id.linear_rfid_selection_mask).performClick();
		rows = dialog().findViewById(R.id.mask_list);
		View row = rows.getAdapter().getView(0, null, rows);
		assertTrue(((CheckBox) row.findViewById(R.id.used)).isChecked());
		assertEquals("E280", text(row, R.id.pattern));
	}

	@Test
	public void aValueTheReaderRefusesIsReportedAndTheOldOneShown() throws Exception {
		connect(defaults());
		RfidOptionActivity screen = open();

		screen.findViewById(R.id.linear_rfid_inventory_time).performClick();
		type("5000");

		// The reader refuses 5000. The failure message begins with the save-failure text and may
		// carry more after it, so startsWith is used.
		assertTrue(message().startsWith(getString(R.string.msg_fail_save_rfid_inventory_time)));
		assertEquals("200 ms", text(screen, R.id.value_rfid_inventory_time));
		// The reader keeps 200, and the row is enabled again so the value can be entered once
		// more.
		assertEquals("200", device.get("inventoryTime"));
		assertTrue(screen.findViewById(R.id.linear_rfid_inventory_time).isEnabled());
	}

	@Test
	public void aRestrictedGlobalBandCannotBeChanged() throws Exception {
		// With globalBand=1 appended, the screen refuses to open the band change. It shows a
		// message and leaves the row enabled.
		connect(defaults() + "\nglobalBand=1\n");
		RfidOptionActivity screen = open();

		screen.findViewById(R.id.linear_rfid_globalband).performClick();

		assertEquals(getString(R.string.msg_cannot_change_global_band), message());
		assertTrue(screen.findViewById(R.id.linear_rfid_globalband).isEnabled());
	}

	@Test
	public void theGlobalBandNeedsThePasswordRestartsTheReaderAndShowsTheNewBand() throws Exception {
		connect(defaults());
		RfidOptionActivity screen = open();

		screen.findViewById(R.id.linear_rfid_globalband).performClick();
		// A wrong password shows the mismatch message and leaves the reader's band at 2.
		type("1234");

		assertEquals(getString(R.string.msg_mis_match_password), message());
		assertEquals("2", device.get("globalBand"));

		screen.findViewById(R.id.linear_rfid_globalband).performClick();
		// The second password is accepted and opens the band list. Choosing the first entry writes
		// it, and the reader's connection then drops; the wait watches for that disconnect.
		type("1436");
		choose(0);
		await(() -> DeviceManageActivity.readerManager.getReader(0).getTransportState() == ConnectionState.Disconnected);

		assertEquals("0", device.get("globalBand"));
		// After the disconnect, idling lets the screen show the new band's name.
		idle();
		assertEquals("Korea", text(screen, R.id.value_rfid_globalband));
	}

	@Test
	public void aRefusedReadShowsTheMessageOfItsStep() throws Exception {
		// Removing the maxQ line makes the reader refuse that one read, so the load stops at that
		// step with that step's failure message.
		connect(defaults().replace("maxQ=15", ""));

		RfidOptionActivity screen = open();

		assertTrue(message().startsWith(getString(R.string.msg_fail_load_rfid_max_q)));
		// Confirming the failure finishes the screen with RESULT_CANCELED.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void theVersionRowShowsTheReaderInformation() throws Exception {
		connect(defaults());
		RfidOptionActivity screen = open();

		screen.findViewById(R.id.linear_rfid_version).performClick();
		AlertDialog info = dialog();
		// message() idles and reads the latest dialog on each call, so both checks read the same
		// version dialog.
		assertTrue(message().contains(getString(R.string.firmware_version) + ": " + device.get("version")));
		assertTrue(message().contains(getString(R.string.rfid_version) + ": 2.1.0"));
		press(info, DialogInterface.BUTTON_POSITIVE);

		// The first entry of selectedReaderInfo carries the name the reader was paired under.
		assertEquals(AppLauncher.NAME, screen.selectedReaderInfo.getEntries()[0].second);
		assertTrue(screen.findViewById(R.id.linear_rfid_power_gain).isEnabled());
	}
}
