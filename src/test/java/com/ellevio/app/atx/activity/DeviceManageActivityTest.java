/*
 * Robolectric tests of the device list screen, run against a simulated reader that the
 * SimulatedReaderSocket shadow stands behind. Before each test the reader's state is loaded from
 * the shared properties file and paired. After each test the activity is taken down and the static
 * reader registry is emptied. Tests drive the screen through AppLauncher helpers and use await for
 * results that arrive after connecting or disconnecting. A row's connection state is read from the
 * drawable resource behind its more button: red while not connected, blue once connected.
 */
package com.ellevio.app.atx.activity;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static com.ellevio.app.atx.activity.AppLauncher.chooseFromMenu;
import static com.ellevio.app.atx.activity.AppLauncher.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class DeviceManageActivityTest {

	/**
	 * Holds the state the app writes to the reader, such as keyAction, so tests can read it back
	 * with get.
	 */
	private SimulatedReader device;
	/**
	 * Stays null if launching fails, which is why closeTheApp checks it before running the
	 * lifecycle down.
	 */
	private ActivityController<Activity> controller;

	@Before
	public void pairTheReader() throws Exception {
		device = AppLauncher.reader("stubs/simulated-reader.properties");
		AppLauncher.pair(device);
	}

	@After
	public void closeTheApp() {
		if (controller != null) {
			// Pause, stop and destroy follow the Android lifecycle order, so the activity's
			// teardown code runs as it would on a device.
			controller.pause().stop().destroy();
		}
		// READERS is static and outlives the test, so without this a later test in the same run
		// would still see this reader.
		SimulatedReaderSocket.READERS.clear();
	}

	private Activity launch() throws Exception {
		controller = AppLauncher.launch();
		return controller.get();
	}

	private static ListView list(Activity activity) {
		return activity.findViewById(R.id.device_list);
	}

	private static int moreButton(Activity activity) {
		// Reads, through the drawable's Robolectric shadow, the resource id the first row's
		// more-button background was built from, so tests can compare it with the red or blue
		// selector.
		return shadowOf(row(activity, 0).findViewById(R.id.action_more).getBackground()).getCreatedFromResId();
	}

	@Test
	public void registersConnectsOpensAndDeletesTheReader() throws Exception {
		AppLauncher.allowPermissions();
		Activity activity = launch();

		AppLauncher.register(activity);

		assertEquals(1, list(activity).getCount());
		assertEquals(AppLauncher.NAME, ((TextView) row(activity, 0).findViewById(R.id.device_name)).getText().toString());
		assertEquals(AppLauncher.ADDRESS, ((TextView) row(activity, 0).findViewById(R.id.device_address)).getText().toString());
		assertEquals(R.drawable.btn_more_red_selector, moreButton(activity));
		// Before connecting, tapping the row starts no activity, so openRow yields null.
		assertNull("a reader that is not connected opens nothing", AppLauncher.openRow(activity, 0));

		chooseFromMenu(activity, 0, R.id.menu_action);
		// The row turns blue, and the reader, set up on connecting, has its action key off.
		await(() -> moreButton(activity) == R.drawable.btn_more_blue_selector && "0".equals(device.get("keyAction")));
		assertEquals(getString(R.string.menu_disconnect),
				AppLauncher.openMenu(activity, 0).getMenu().findItem(R.id.menu_action).getTitle().toString());

		// Once connected, tapping the row starts MainActivity and passes the row's index, 0 here,
		// as the position extra.
		Intent main = AppLauncher.openRow(activity, 0);
		assertEquals("com.ellevio.app.atx.activity.MainActivity", main.getComponent().getClassName());
		assertEquals(0, main.getIntExtra("position", -1));

		// After auto-connect is turned on, the same menu item offers to turn it off.
		chooseFromMenu(activity, 0, R.id.menu_auto_connect);
		assertEquals(getString(R.string.menu_disable_auto_connect),
				AppLauncher.openMenu(activity, 0).getMenu().findItem(R.id.menu_auto_connect).getTitle().toString());

		// The same action item now disconnects, and the button turns red again.
		chooseFromMenu(activity, 0, R.id.menu_action);
		await(() -> moreButton(activity) == R.drawable.btn_more_red_selector);

		chooseFromMenu(activity, 0, R.id.menu_delete);
		assertEquals(0, list(activity).getCount());
	}

	@Test
	public void registeredReadersAreListedAgainAfterARestart() throws Exception {
		AppLauncher.allowPermissions();
		AppLauncher.register(launch());
		// The first instance is destroyed by hand, and the field then takes the second launch, so
		// teardown destroys only the second instance.
		controller.pause().stop().destroy();

		Activity activity = launch();

		assertEquals(1, list(activity).getCount());
		assertEquals(AppLauncher.ADDRESS, ((TextView) row(activity, 0).findViewById(R.id.device_address)).getText().toString());
	}

	@Test
	public void theLogLevelOptionSetsTheLevel() throws Exception {
		AppLauncher.allowPermissions();
		Activity activity = launch();
		// The log level is static and shared by every test, so it is saved here and restored in
		// finally even when an assertion fails.
		int level = Logger.getLevel();
		try {
			shadowOf(activity).clickMenuItem(R.id.menu_log_level);
			// Runs queued main-thread work so the dialog that the menu item opens exists before it
			// is fetched.
			AppLauncher.idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.value)).setText("7");
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AppLauncher.idle();

			assertEquals(7, Logger.getLevel());
		} finally {
			Logger.setLevel(level);
		}
	}

	@Test
	public void refusedPermissionsAreReported() throws Exception {
		// Permissions are not granted first, so launching requests them and the test answers the
		// last request.
		Activity activity = launch();
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		// A new int array is filled with 0, which is PERMISSION_GRANTED, so only the first
		// permission is refused.
		int[] answers = new int[asked.requestedPermissions.length];
		answers[0] = PackageManager.PERMISSION_DENIED;

		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
		AppLauncher.idle();

		assertEquals(getString(R.string.msg_fail_permission),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static String getString(int id) {
		// Uses the Robolectric application, so expected texts come from the same resources the app
		// shows.
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}
}
