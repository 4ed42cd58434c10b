package com.ellevio.app.atx.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.MainMenuAdapter;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileReader;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Test wiring shared by the screen tests and the start: a simulated reader paired over Bluetooth,
 * the launcher started the way Android starts it, and the steps a person takes on the device
 * list and the main screen. Tests that use it run with {@code @Config(shadows = SimulatedReaderSocket.class)}.
 */
public final class AppLauncher {

	/** The address of the reader that pair() paired last: each pairing takes a new one, so that a link of an earlier test can't reach it. */
	public static String ADDRESS;
	public static final String NAME = "Reader";
	private static int pairings;

	private AppLauncher() {
	}

	/** The simulated reader that starts from this state file. */
	public static SimulatedReader reader(String file) throws Exception {
		try (FileReader in = new FileReader(file)) {
			return new SimulatedReader(in);
		}
	}

	/** Pairs the simulated reader with the phone over Bluetooth, under {@link #ADDRESS}. */
	public static void pair(SimulatedReader reader) {
		ADDRESS = String.format("00:11:22:33:%02X:%02X", ++pairings / 256 % 256, pairings % 256);
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
		shadowOf(device).setName(NAME);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
		SimulatedReaderSocket.READERS.put(ADDRESS, reader);
	}

	/** Grants what the manifest asks for, as a person who allowed it. */
	public static void allowPermissions() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
	}

	/** Starts the activity that the manifest names for MAIN and LAUNCHER, with the launcher's intent. */
	@SuppressWarnings("unchecked")
	public static ActivityController<Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity", intent);
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		// as on a phone, the app's files (logs, saved lists) go to the mounted external storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** Taps "new device", chooses the paired reader on the register screen and returns to the list. */
	public static void register(Activity list) {
		list.findViewById(R.id.new_device).performClick();
		ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		Activity regist = Robolectric.buildActivity(RegistDeviceActivity.class, request.intent).setup().get();
		idle();
		ListView paired = regist.findViewById(R.id.paired_device);
		paired.performItemClick(paired.getChildAt(0), 0, 0);
		shadowOf(list).receiveResult(request.intent, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
		idle();
	}

	/** The row of the device list at this position. */
	public static View row(Activity list, int position) {
		return child(list.findViewById(R.id.device_list), position);
	}

	/** The list's row at this position, once the list is laid out on a screen. */
	static View child(ListView view, int position) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		return view.getChildAt(position);
	}

	/** Taps the row's "more" button and returns the menu it shows. */
	public static PopupMenu openMenu(Activity list, int position) {
		row(list, position).findViewById(R.id.action_more).performClick();
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	/** Chooses the item of the row's menu. */
	public static void chooseFromMenu(Activity list, int position, int item) {
		openMenu(list, position).getMenu().performIdentifierAction(item, 0);
		idle();
	}

	/** Taps the row and returns what it started: for a connected reader, the main screen's intent. */
	public static Intent openRow(Activity list, int position) {
		ListView devices = list.findViewById(R.id.device_list);
		shadowOf(list).clearNextStartedActivities();
		devices.performItemClick(row(list, position), position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	/** Registers the paired reader, connects it from its row's menu, taps the row and starts the main screen it opens. */
	public static ActivityController<MainActivity> openMain(Activity list) {
		register(list);
		chooseFromMenu(list, 0, R.id.menu_action);
		await(() -> shadowOf(row(list, 0).findViewById(R.id.action_more).getBackground()).getCreatedFromResId()
				== R.drawable.btn_more_blue_selector && ready());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, openRow(list, 0)).setup();
		idle();
		return main;
	}

	/**
	 * Whether the reader of the first row has told its listeners that it is connected: the link is
	 * up some time before the reader has read its modules and settings, and a row's colour follows
	 * the link.
	 */
	public static boolean ready() {
		return ReflectionHelpers.getField(DeviceManageActivity.readerManager.getReader(0), "transportState") == ConnectionState.Connected;
	}

	/** Taps the main screen's menu row with this id (1000 inventory ... 1004 search tag); returns the view shown. */
	public static Fragment selectView(Activity main, int id) {
		ListView menu = main.findViewById(R.id.menu_list);
		int position = ((MainMenuAdapter) menu.getAdapter()).indexOfId(id);
		menu.performItemClick(child(menu, position), position, id);
		idle();
		return main.getFragmentManager().findFragmentById(R.id.container);
	}

	/** Shows the option view and taps its group (1 RFID, 2 barcode); returns the intent of the options screen it starts. */
	public static Intent openOptions(Activity main, int group) {
		ExpandableListView options = selectView(main, 1003).getView().findViewById(R.id.option_list);
		await(options::isEnabled);
		int position = options.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		options.performItemClick(child(options, position), position, group);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds, as the reader answers on its own threads. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
