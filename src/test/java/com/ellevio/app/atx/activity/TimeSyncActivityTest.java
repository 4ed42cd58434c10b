/*
 * Drives the app from the launcher to the main screen of a simulated reader, opens the option view
 * and checks what its device group shows and what its dialogs write back. Each test builds a
 * SimulatedReader from the default state file, sometimes edited first. open() then pairs it,
 * grants permissions, launches and opens the main screen in that order, keeping the controllers in
 * fields for closeTheApp. The helpers read rows by name, tap a row to get its dialog and press OK,
 * idling the main looper after each step so the app's callbacks have run before any assertion.
 */
package com.ellevio.app.atx.activity;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static com.ellevio.app.atx.activity.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellevio.app.atx.R;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/** The option view (menu row 1003) of the simulated reader, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class TimeSyncActivityTest {

	/**
	 * The simulated reader of the current test; tests read its keys to see what the app sent to
	 * it.
	 */
	private SimulatedReader device;
	private ActivityController<Activity> list;
	private ActivityController<MainActivity> main;

	@After
	public void closeTheApp() {
		// main is still null when a test stopped before openMain ran.
		if (main != null) {
			main.pause().stop().destroy();
		}
		list.pause().stop().destroy();
		// READERS is static, so it is cleared here; the next test then starts with no simulated
		// reader left over.
		SimulatedReaderSocket.READERS.clear();
	}

	/** From the launcher to the main screen of the simulated reader in this state, then the option view. */
	private ExpandableListView open(String state) throws Exception {
		device = new SimulatedReader(new StringReader(state));
		AppLauncher.pair(device);
		AppLauncher.allowPermissions();
		list = AppLauncher.launch();
		main = AppLauncher.openMain(list.get());
		return optionView();
	}

	/** Selects the option view and waits until it has loaded or its load failed. */
	private ExpandableListView optionView() {
		Fragment view = AppLauncher.selectView(main.get(), 1003);
		ExpandableListView options = view.getView().findViewById(R.id.option_list);
		// Ends when the list is enabled or the latest dialog is anything but a progress dialog,
		// such as the load error in aRefusedReadShowsTheLoadErrorMessage. With no dialog at all,
		// null is not a ProgressDialog, so the wait ends at once.
		await(() -> options.isEnabled() || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return options;
	}

	private static String defaults() throws Exception {
		// Read as UTF-8; tests append lines to this text or cut a line out of it before building
		// the reader.
		return new String(Files.readAllBytes(Paths.get("stubs/simulated-reader.properties")), "UTF-8");
	}

	/** The device group's rows as the list shows them, name to value. */
	private static Map<String, String> rows(ExpandableListView options) {
		Map<String, String> shown = new LinkedHashMap<>();
		// Positions run from 1 to the child count of group 0 inclusive, as AppLauncher.child is
		// called with them, so position 0 is never read. The LinkedHashMap keeps list order, which
		// the toString comparisons depend on, and a repeated name keeps only its last value.
		for (int i = 1; i <= options.getExpandableListAdapter().getChildrenCount(0); i++) {
			TextView name = AppLauncher.child(options, i).findViewById(R.id.name);
			TextView value = AppLauncher.child(options, i).findViewById(R.id.value);
			shown.put(name.getText().toString(), value.getText().toString());
		}
		return shown;
	}

	/** Taps the device group's row with this name and returns the dialog it opens. */
	private static AlertDialog tap(ExpandableListView options, int name) {
		for (int i = 1; i <= options.getExpandableListAdapter().getChildrenCount(0); i++) {
			// Compared with the resource string, so the match follows the app's current language.
			// Every matching row is clicked; if none matches, nothing is clicked and the dialog
			// returned is whatever was shown last.
			if (((TextView) AppLauncher.child(options, i).findViewById(R.id.name)).getText().equals(getString(name))) {
				options.performItemClick(AppLauncher.child(options, i), i, i);
			}
		}
		// Lets the click's handlers run so the dialog exists before it is fetched.
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the OK handler's work, including any write to the reader, before the caller checks
		// results.
		idle();
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void showsTheReadersVersionSerialNumberAndSettings() throws Exception {
		ExpandableListView options = open(defaults());

		assertEquals("{Firmware version=bd-2.1.3.5, Serial number=AT388A0001, System time=2025-01-01 09:00:00, "
				+ "Display off time=30 sec, Auto off time=10 sec, Button mode=Short, Button notify=Beep, Vibrate, "
				+ "Alert notify=Beep, Vibrate}", rows(options).toString());
	}

	@Test
	public void anAts100HasNoClockOrDisplayOffTime() throws Exception {
		// The test expects the appended version line to win over the file's own one. With
		// ats-2.0.0 the System time and Display off time rows are left out of the list.
		ExpandableListView options = open(defaults() + "\nversion=ats-2.0.0\n");

		assertEquals("{Firmware version=ats-2.0.0, Serial number=AT388A0001, Auto off time=10 sec, Button mode=Short, "
				+ "Button notify=Beep, Vibrate, Alert notify=Beep, Vibrate}", rows(options).toString());
	}

	@Test
	public void changedSettingsReachTheReaderAndShowOnReload() throws Exception {
		ExpandableListView options = open(defaults());

		AlertDialog autoOff = tap(options, R.string.auto_off_time);
		((EditText) autoOff.findViewById(R.id.value)).setText("60");
		ok(autoOff);
		AlertDialog buttonMode = tap(options, R.string.button_mode);
		((ListView) buttonMode.findViewById(R.id.list)).setItemChecked(2, true);
		ok(buttonMode);
		AlertDialog alertNotify = tap(options, R.string.alert_notify);
		// Checking the box in row 2 adds a third method to the alert-notify set, which after the
		// reload shows as Beep, Vibrate, Light.
		ListView methods = alertNotify.findViewById(R.id.list);
		((CheckBox) methods.getAdapter().getView(2, null, methods).findViewById(R.id.used)).setChecked(true);
		ok(alertNotify);

		// The reader's keys hold what the dialogs sent: 60 from the typed text, 2 from row 2 of
		// the button-mode list, and 7 for the alert-notify set with the extra box checked.
		assertEquals("60", device.get("autoOffTime"));
		assertEquals("2", device.get("notmode"));
		assertEquals("7", device.get("alertnot"));
		// The list stays enabled after the writes. Selecting the view again then shows the new
		// values as 60 sec, Long and Beep, Vibrate, Light.
		assertTrue(options.isEnabled());
		Map<String, String> shown = rows(optionView());
		assertEquals("60 sec", shown.get("Auto off time"));
		assertEquals("Long", shown.get("Button mode"));
		assertEquals("Beep, Vibrate, Light", shown.get("Alert notify"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void settingTheTimeShowsBothPickersAndSendsThePickedTime() throws Exception {
		ExpandableListView options = open(defaults());

		AlertDialog clock = tap(options, R.string.system_time);
		// both pickers and both buttons show on a phone's screen
		int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
		for (View view : new View[] {clock.findViewById(R.id.date), clock.findViewById(R.id.time),
				clock.getButton(DialogInterface.BUTTON_NEGATIVE), clock.getButton(DialogInterface.BUTTON_POSITIVE)}) {
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			// Each view must have a height, and its bottom edge (its top on screen plus its
			// height) must not pass the display height set by the w360dp-h640dp qualifier.
			assertTrue(view + " at " + at[1], view.getHeight() > 0 && at[1] + view.getHeight() <= height);
		}
		((DatePicker) clock.findViewById(R.id.date)).updateDate(2026, 2, 4);
		((TimePicker) clock.findViewById(R.id.time)).setHour(13);
		((TimePicker) clock.findViewById(R.id.time)).setMinute(5);
		// DatePicker months count from 0, so updateDate(2026, 2, 4) picks 4 March 2026. Together
		// with 13:05 from the TimePicker, the clock key starts with 202603041305; only the start
		// is checked because the seconds are not set.
		ok(clock);

		assertTrue(device.get("clock"), device.get("clock").startsWith("202603041305"));
	}

	@Test
	public void aRefusedReadShowsTheLoadErrorMessage() throws Exception {
		// Cutting out the autoOffTime line makes the reader refuse that read during the load.
		open(defaults().replace("autoOffTime=10\n", ""));

		// The error dialog's message starts with the load-failure string for auto-off time,
		// followed by a CRLF and the error text.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith(getString(R.string.msg_fail_load_device_auto_off_time) + "\r\nError["));
	}
}
