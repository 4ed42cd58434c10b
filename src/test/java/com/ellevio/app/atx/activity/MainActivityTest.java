/*
 * Robolectric tests of the main screen that opens for a connected simulated reader. open builds
 * the reader from the shared state file plus extra lines, pairs it, grants permissions, launches
 * the device list and opens the main screen from it. It keeps both controllers so teardown can
 * destroy the main screen first and then the list it was opened from. Values the reader sends
 * after connecting, such as the battery level, are waited for with await.
 */
package com.ellevio.app.atx.activity;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.activity.reader.RfidSearchFragment;
import com.ellevio.app.atx.adapter.MainMenuAdapter;
import com.ellevio.app.atx.batterylog.BatteryLogger;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class MainActivityTest {

	/**
	 * Relative path, resolved against the directory the tests run in.
	 */
	private static final String STATE = "stubs/simulated-reader.properties";

	private SimulatedReader device;
	private ActivityController<Activity> list;
	private ActivityController<MainActivity> main;

	@After
	public void closeTheApp() {
		// A test that destroys the main screen itself sets main to null so it is not destroyed
		// twice.
		if (main != null) {
			main.pause().stop().destroy();
		}
		list.pause().stop().destroy();
		SimulatedReaderSocket.READERS.clear();
	}

	/** From the launcher to the main screen of the simulated reader, its state file with these lines added. */
	private MainActivity open(String lines) throws Exception {
		// The extra lines go after the file's text, so "\nversion=ats-2.0.0\n" puts a version
		// entry on a line of its own.
		device = new SimulatedReader(new StringReader(new String(Files.readAllBytes(Paths.get(STATE))) + lines));
		AppLauncher.pair(device);
		AppLauncher.allowPermissions();
		list = AppLauncher.launch();
		main = AppLauncher.openMain(list.get());
		return main.get();
	}

	private static int battery(Activity main) {
		// Returns the resource id that the battery icon's current drawable was created from.
		return shadowOf(((ImageView) main.findViewById(R.id.battery_level)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheReaderAndLogsItsBattery() throws Exception {
		MainActivity screen = open("");

		// The firmware label shows the reader's version property as it stands.
		assertEquals(device.get("version"), ((TextView) screen.findViewById(R.id.firmware_version)).getText().toString());
		assertEquals(AppLauncher.NAME, ((TextView) screen.findViewById(R.id.device_name)).getText().toString());
		assertEquals(AppLauncher.ADDRESS, ((TextView) screen.findViewById(R.id.device_address)).getText().toString());
		// 75 percent, which the reader reports on connecting
		await(() -> battery(screen) == R.drawable.battery3);

		// Lowering the reported level to 25 switches the icon from battery3 to battery1.
		device.setBattery(25);
		await(() -> battery(screen) == R.drawable.battery1);

		// The log's last line must end with the 25 just reported, which shows the battery logger
		// writes each report as it arrives.
		String log = new String(Files.readAllBytes(Paths.get(BatteryLogger.getInstance(null, null).getLogPath())));
		assertTrue(log, log.trim().endsWith(",25"));
	}

	@Test
	public void theSearchRowShowsTheSearchViewAndItsSettings() throws Exception {
		MainActivity screen = open("");

		// Selecting row id 1004 must produce a RfidSearchFragment.
		Fragment view = AppLauncher.selectView(screen, 1004);

		assertTrue(view instanceof RfidSearchFragment);
		// the view's properties load in the background, then its buttons are enabled
		await(() -> view.getView().findViewById(R.id.setting).isEnabled());
		view.getView().findViewById(R.id.setting).performClick();
		// The settings button starts RfidOptionActivity for a result and passes the reader's
		// position, 0.
		ShadowActivity.IntentForResult setting = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("com.ellevio.app.atx.activity.RfidOptionActivity", setting.intent.getComponent().getClassName());
		assertEquals(0, setting.intent.getIntExtra("position", -1));
	}

	@Test
	public void turningTheScreenOnTheSearchViewBuildsTheMainScreenAgain() throws Exception {
		MainActivity screen = open("");
		Fragment view = AppLauncher.selectView(screen, 1004);
		await(() -> view.getView().findViewById(R.id.setting).isEnabled());

		// Recreating rebuilds the activity as a configuration change would, and main.get() then
		// returns the new instance, so the later checks use it rather than screen.
		main.recreate();
		AppLauncher.idle();

		assertEquals(AppLauncher.NAME, ((TextView) main.get().findViewById(R.id.device_name)).getText().toString());
		await(() -> main.get().findViewById(R.id.action).isEnabled());
	}

	@Test
	public void aRowDisabledForTheModelIsNotSelected() throws Exception {
		// With this version line, row 1001 is disabled, so selecting it leaves row 1000 selected.
		MainActivity screen = open("\nversion=ats-2.0.0\n");
		MainMenuAdapter menu = (MainMenuAdapter) ((ListView) screen.findViewById(R.id.menu_list)).getAdapter();

		AppLauncher.selectView(screen, 1001);

		assertEquals(1000, menu.getSelectedId());
	}

	@Test
	public void theDeviceListHasTheEventsAgainWhenTheMainScreenCloses() throws Exception {
		open("");
		// The main screen is closed by hand, so main is set to null for teardown.
		main.pause().stop().destroy();
		main = null;

		// Disconnecting from the list checks that the list still gets reader events after the main
		// screen is gone.
		AppLauncher.chooseFromMenu(list.get(), 0, R.id.menu_action);

		// the device list hears the reader disconnect
		await(() -> shadowOf(AppLauncher.row(list.get(), 0).findViewById(R.id.action_more).getBackground())
				.getCreatedFromResId() == R.drawable.btn_more_red_selector);
	}
}
