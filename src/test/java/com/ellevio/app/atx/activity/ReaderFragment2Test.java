/*
 * Robolectric tests of the inventory view, the row with id 1000 on the main screen of a simulated
 * reader. open goes from the launcher to that view and waits until its action button is enabled,
 * which marks it as loaded. The helpers read and click views inside it and idle the main looper
 * after each click. The expected tags come from the reader's state file. inventory starts a read,
 * waits until every tag in that file is listed, then stops and waits for the button to show its
 * start label again. Tests cover RFID, barcode, trigger and key modes, saving lists, copying a
 * tag, setting the select mask and the battery interval.
 */
package com.ellevio.app.atx.activity;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static com.ellevio.app.atx.activity.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.DataListAdapter;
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

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The inventory view, opened from the main screen of the simulated reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class ReaderFragment2Test {

	private static final String STATE = "stubs/simulated-reader.properties";

	private SimulatedReader device;
	private ActivityController<Activity> list;
	private ActivityController<MainActivity> main;
	/**
	 * Root view of the selected fragment, set by open and read by every helper.
	 */
	private View view;

	@After
	public void closeTheApp() {
		if (main != null) {
			main.pause().stop().destroy();
		}
		list.pause().stop().destroy();
		SimulatedReaderSocket.READERS.clear();
	}

	/** The inventory view of the simulated reader whose state file has these lines added, once loaded. */
	private void open(String lines) throws Exception {
		device = new SimulatedReader(new StringReader(new String(Files.readAllBytes(Paths.get(STATE))) + lines));
		AppLauncher.pair(device);
		AppLauncher.allowPermissions();
		list = AppLauncher.launch();
		main = AppLauncher.openMain(list.get());
		view = AppLauncher.selectView(main.get(), 1000).getView();
		// The action button becomes enabled only after the view's properties have loaded, so
		// clicking before then would be lost.
		await(() -> view.findViewById(R.id.action).isEnabled());
	}

	private void click(int id) {
		view.findViewById(id).performClick();
		// Runs the main-thread work the click posted, so its effects can be seen by the next
		// assertion.
		idle();
	}

	private String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private DataListAdapter rows() {
		return (DataListAdapter) ((ListView) view.findViewById(R.id.data_list)).getAdapter();
	}

	/** The text of a view of the list's row. */
	private static String rowText(ListView list, int position, int id) {
		// Asks the adapter for a new row view, passing no view to reuse, so the text can be read
		// even if the ListView has not laid out its rows.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The EPCs of the tags in the state file. */
	private Set<String> tags() {
		Set<String> epcs = new HashSet<>();
		// Reads tag.1, tag.2 and so on until the first missing key, so a gap ends the list: with
		// tag.1 and tag.2 but no tag.3, a tag.4 is not read.
		for (int i = 1; device.get("tag." + i) != null; i++) {
			// The EPC is the text before the first comma, and a set drops repeats, so a tag listed
			// twice in the file counts once.
			epcs.add(device.get("tag." + i).split(",")[0]);
		}
		return epcs;
	}

	/** Runs an inventory until each tag of the file is listed, then stops it. */
	private void inventory() {
		click(R.id.action);
		// Compares against distinct EPCs, because the list is expected to show each tag in one
		// row.
		await(() -> rows().getCount() == tags().size());
		click(R.id.action);
		// The label going back to its start text shows the reader has actually stopped.
		await(() -> text(R.id.action).equals(getString(R.string.action_start)));
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String contents(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void anInventoryListsEachTagOnceWithItsCountAndTheTotalAndStops() throws Exception {
		open("");

		inventory();

		Set<String> listed = new HashSet<>();
		int total = 0;
		for (int i = 0; i < rows().getCount(); i++) {
			listed.add(rows().getLabel(i));
			total += rows().getHitCount(i);
		}
		assertEquals(tags(), listed);
		assertEquals(String.valueOf(total), text(R.id.total_count));
		// After stopping, waits and runs pending work again, so a read arriving late would show up
		// as a changed total.
		Thread.sleep(100);
		idle();
		assertEquals(String.valueOf(total), text(R.id.total_count));

		// Clearing empties the rows and resets the total to 0.
		click(R.id.clear);
		assertEquals(0, rows().getCount());
		assertEquals("0", text(R.id.total_count));
	}

	@Test
	public void barcodeModeListsEachBarcodeWithItsSymbologyAndDecodesAgainUntilStopped() throws Exception {
		open("");

		click(R.id.method_barcode);
		// Choosing barcode mode writes operation mode 1 to the reader at once.
		assertEquals("1", device.get("operationMode"));
		click(R.id.action);
		await(() -> rows().getCount() == 1);
		ListView data = view.findViewById(R.id.data_list);
		assertEquals("Code 128", rowText(data, 0, R.id.code_type));
		assertTrue(rowText(data, 0, R.id.data_type), rowText(data, 0, R.id.data_type).contains("ABC-12345"));

		// decoding starts again after a pause
		await(() -> {
			// Moves the main looper's clock forward 100 ms on each poll, so a restart posted with
			// a delay comes due; without it the second barcode never arrives.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return rows().getCount() >= 2;
		});
		assertEquals("EAN-13", rowText(data, 1, R.id.code_type));
		click(R.id.action);
		await(() -> text(R.id.action).equals(getString(R.string.action_start)));
	}

	@Test
	public void holdingTheTriggerListsTheTagsUntilLetGoAndABarcodeInBarcodeMode() throws Exception {
		open("");

		device.holdKey(0);
		// While the trigger is held, the inventory runs and the button offers to stop.
		await(() -> rows().getCount() == tags().size() && text(R.id.action).equals(getString(R.string.action_stop)));
		device.releaseKey(0);
		await(() -> text(R.id.action).equals(getString(R.string.action_start)));

		click(R.id.method_barcode);
		device.holdKey(0);
		device.releaseKey(0);
		// The tag rows are not cleared, so the single barcode read by one press and release
		// becomes the row at index tags().size().
		await(() -> rows().getCount() == tags().size() + 1);
		assertEquals("Code 128", rowText(view.findViewById(R.id.data_list), tags().size(), R.id.code_type));
	}

	@Test
	public void aKeyPressedOnTheReaderIsListedInKeyMode() throws Exception {
		open("\nversion=ats-2.0.0\n");

		click(R.id.method_key_event_only);
		// Key event mode writes operation mode 4 to the reader.
		assertEquals("4", device.get("operationMode"));
		device.pressKey(0);

		ListView keys = view.findViewById(R.id.key_list);
		// One press gives two rows, a key down followed by a key up.
		await(() -> keys.getCount() == 2);
		assertEquals("Trigger Key", rowText(keys, 0, R.id.type));
		assertEquals("Key Down", rowText(keys, 0, R.id.state));
		assertEquals("Key Up", rowText(keys, 1, R.id.state));
	}

	@Test
	public void theListIsSavedUnderAGeneratedNameAndUnderThePickedFolderAndName() throws Exception {
		open("");
		File folder = new File(Environment.getExternalStorageDirectory(), "Lists");
		// mkdirs returns true only if it created the folder, so this checks that the folder was
		// new.
		assertTrue(folder.mkdirs());
		inventory();

		click(R.id.action_save_list);
		await(() -> view.findViewById(R.id.action_save_list).isEnabled());
		// A plain save writes one file into the List folder, named with a _list.txt ending, with
		// each EPC set off by commas.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "List").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith("_list.txt"));
		for (String epc : tags()) {
			assertTrue(contents(saved[0]).contains("," + epc + ","));
		}

		click(R.id.action_save_as_list);
		AlertDialog selector = dialog();
		ListView files = selector.findViewById(R.id.list);
		for (int i = 0; i < files.getCount(); i++) {
			// The file picker lists folders with a trailing slash, and clicking one opens it.
			if (files.getItemAtPosition(i).equals("Lists/")) {
				files.performItemClick(null, i, i);
			}
		}
		((EditText) selector.findViewById(R.id.file)).setText("tags.txt");
		selector.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> view.findViewById(R.id.action_save_list).isEnabled());
		// Save as writes the same text as the plain save.
		assertEquals(contents(saved[0]), contents(new File(folder, "tags.txt")));
	}

	@Test
	public void saveAsWithoutAFileNameShowsTheFailure() throws Exception {
		open("");

		click(R.id.action_save_as_list);
		// Confirming with no file name given must fail and show a message.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> view.findViewById(R.id.action_save_list).isEnabled());

		assertEquals(getString(R.string.msg_fail_saving_list), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void aTagIsCopiedAndSetAsTheSelectMask() throws Exception {
		open("");
		inventory();
		ListView data = view.findViewById(R.id.data_list);
		String epc = rows().getLabel(0);

		// A tap asks whether to copy the tag, and confirming puts its EPC on the clipboard.
		data.performItemClick(null, 0, 0);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(epc, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// The long-click listener is called directly, and confirming sets the tag as the reader's
		// select mask.
		data.getOnItemLongClickListener().onItemLongClick(data, null, 0, 0);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		await(() -> view.findViewById(R.id.action_save_list).isEnabled());
		// The stored mask entry must start with 1 and hold the EPC between commas, and the select
		// flag must be 1.
		assertTrue(device.get("selectMask.0"), device.get("selectMask.0").matches("1,.*," + epc + ",.*"));
		assertEquals("1", device.get("selectFlag"));
	}

	@Test
	public void theBatteryIntervalReachesTheReaderAndIsKeptForIt() throws Exception {
		open("");

		// The time field opens a dialog for the battery report interval, in milliseconds.
		click(R.id.time);
		((EditText) dialog().findViewById(R.id.value)).setText("5000");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("5000 " + getString(R.string.unit_ms), text(R.id.time));
		// The new interval shows in the view and is set on the main screen's reader object.
		assertEquals(5000, main.get().getReader().getBatteryInterval());

		// The app starts again and connects the reader: it reports at the kept interval.
		main.pause().stop().destroy();
		main = null;
		list.pause().stop().destroy();
		list = AppLauncher.launch();
		AppLauncher.chooseFromMenu(list.get(), 0, R.id.menu_action);
		// After a new launch and connecting from the list, the reader at position 0 has the 5000
		// ms interval, so the value outlives the screens.
		await(() -> DeviceManageActivity.readerManager.getReader(0).getBatteryInterval() == 5000);
	}
}
