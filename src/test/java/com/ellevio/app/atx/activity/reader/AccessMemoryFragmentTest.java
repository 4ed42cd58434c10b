/*
 * Runs view 1002 of the main screen against a simulated reader. Tests pick a method, fill the
 * form's fields through their dialogs, start the operation, and check the result code shown, the
 * word list and the tag entries the reader keeps. openFile builds the reader from a state file,
 * then pairs, grants permissions, launches, opens the main screen and selects the view, waiting
 * until its action button is enabled. run() taps that button and waits for it to be enabled again,
 * so each operation has ended before its result is read. The static READERS map is cleared after
 * each test.
 */
package com.ellevio.app.atx.activity.reader;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static com.ellevio.app.atx.activity.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.activity.AppLauncher;
import com.ellevio.app.atx.activity.MainActivity;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class AccessMemoryFragmentTest {

	/**
	 * The data read from the default reader's first tag must start with this. The lock tests use
	 * it as the first field of their own tag.1 entry.
	 */
	private static final String TAG_1 = "3000E28011606000020A1B2C3D01";
	/**
	 * Row index of the bank list checked by set(R.id.bank, USER). What is read from and written to
	 * this bank shows up as the third comma-separated field of tag.1.
	 */
	private static final int USER = 2;

	private SimulatedReader device;
	private ActivityController<Activity> list;
	private ActivityController<MainActivity> main;
	/**
	 * The main activity, kept so the helpers can find the view's widgets.
	 */
	private Activity screen;

	@After
	public void closeTheApp() {
		main.pause().stop().destroy();
		list.pause().stop().destroy();
		SimulatedReaderSocket.READERS.clear();
	}

	/** The access-memory view of the main screen, the reader's state file with these lines added, once it has loaded. */
	private void open(String lines) throws Exception {
		openFile(stateFile() + lines);
	}

	/** The default state file of the simulated reader. */
	private static String stateFile() throws Exception {
		// Decoded with the platform's default charset.
		return new String(Files.readAllBytes(Paths.get("stubs/simulated-reader.properties")));
	}

	/** The access-memory view of the main screen, for a reader of this state file. */
	private void openFile(String file) throws Exception {
		device = new SimulatedReader(new StringReader(file));
		AppLauncher.pair(device);
		AppLauncher.allowPermissions();
		list = AppLauncher.launch();
		main = AppLauncher.openMain(list.get());
		screen = main.get();
		AppLauncher.selectView(screen, 1002);
		await(() -> screen.findViewById(R.id.action).isEnabled());
	}

	private void tap(int id) {
		screen.findViewById(id).performClick();
		// Lets the click's work run on the main looper before the next step.
		idle();
	}

	/** Taps the field and gives its dialog this text, or checks this row of its list, and presses OK. */
	private void set(int field, String text) {
		tap(field);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.value)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Like the text version, but checks a zero-based row of the dialog's list before pressing OK.
	 */
	private void set(int field, int row) {
		tap(field);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((ListView) dialog.findViewById(R.id.list)).setItemChecked(row, true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Starts the form's operation and waits until the reader has stopped; returns the result code shown. */
	private String run() {
		tap(R.id.action);
		// The result text is read only after the button is enabled again.
		await(() -> screen.findViewById(R.id.action).isEnabled());
		return ((TextView) screen.findViewById(R.id.result)).getText().toString();
	}

	private String words() {
		// The first item's text lists the words read, as in 0123, 4567, 89AB, CDEF.
		return ((ListView) screen.findViewById(R.id.list)).getAdapter().getItem(0).toString();
	}

	@Test
	public void readsTheUserBankAndWritesNewWordsToIt() throws Exception {
		open("");

		set(R.id.bank, USER);
		set(R.id.length, "4");
		assertEquals(ErrorCode.NoError.toString(), run());
		// Reading four words from the start of the bank returns the default user data split into
		// four hex digits each.
		assertEquals("0123, 4567, 89AB, CDEF", words());
		assertTrue(((TextView) screen.findViewById(R.id.data)).getText().toString().startsWith(TAG_1));

		tap(R.id.method_write_memory);
		set(R.id.bank, USER);
		set(R.id.offset, "1");
		set(R.id.write_data, "CAFEBABE");
		// Writing CAFEBABE at word offset 1 replaces words 1 and 2, so reading four words again
		// gives 0123, CAFE, BABE, CDEF.
		assertEquals(ErrorCode.NoError.toString(), run());

		tap(R.id.method_read_memory);
		set(R.id.bank, USER);
		set(R.id.length, "4");
		run();
		assertEquals("0123, CAFE, BABE, CDEF", words());
	}

	@Test
	public void wordsTypedWithSpacesAreWrittenWithoutThem() throws Exception {
		open("");

		tap(R.id.method_write_memory);
		set(R.id.bank, USER);
		set(R.id.offset, "1");
		set(R.id.write_data, "CAFE BABE");
		assertEquals(ErrorCode.NoError.toString(), run());
		// The space is dropped, so the third field of tag.1 becomes 0123CAFEBABECDEF, with CAFE
		// and BABE at words 1 and 2.
		assertTrue(device.get("tag.1"), device.get("tag.1").contains(",0123CAFEBABECDEF,"));
	}

	@Test
	public void anInventoryAfterAReadRunsUntilItIsStopped() throws Exception {
		open("");
		set(R.id.bank, USER);
		set(R.id.length, "4");
		assertEquals(ErrorCode.NoError.toString(), run());

		TextView action = AppLauncher.selectView(screen, 1000).getView().findViewById(R.id.action);
		// The await lets view 1000's action button become enabled before it is clicked.
		await(action::isEnabled);
		action.performClick();
		// a round of the reader's tags takes some 10 ms a tag; without continuous mode it stops after one
		Thread.sleep(500);
		idle();
		// After 500 ms a single-round inventory would have stopped, so a button still reading Stop
		// shows the run goes on. The second click stops it, and the button goes back to Start.
		assertEquals(screen.getString(R.string.action_stop), action.getText().toString());
		action.performClick();
		await(() -> action.getText().toString().equals(screen.getString(R.string.action_start)));
	}

	@Test
	public void aBankLockedWithTheRightPasswordIsWrittenOnlyWithItUntilUnlocked() throws Exception {
		// The tag's line is built here: TAG_1, a second code, user data 0123456789ABCDEF, password
		// 12345678, then further fields. The lock tests watch the two fields that follow the
		// password.
		open("\ntag.1=" + TAG_1 + ",E28011602000A1B2C3D4E5F6,0123456789ABCDEF,12345678,00,02,-553,40\n");

		tap(R.id.method_lock_memory);
		tap(R.id.tb_user);
		set(R.id.password, "12345678");
		assertEquals(ErrorCode.NoError.toString(), run());
		// Locking the user bank changes the field right after the password from 00 to 01 and
		// leaves the next one at 02.
		assertTrue(device.get("tag.1").endsWith(",12345678,01,02,-553,40"));

		tap(R.id.method_write_memory);
		set(R.id.bank, USER);
		set(R.id.write_data, "BEEF");
		// the form starts with no password
		assertEquals(ErrorCode.MemoryLocked.toString(), run());
		set(R.id.password, "87654321");
		// A write with the wrong password is refused as InvalidPassword, not MemoryLocked.
		assertEquals(ErrorCode.InvalidPassword.toString(), run());

		tap(R.id.method_lock_memory);
		tap(R.id.tb_user);
		tap(R.id.type_unlock);
		set(R.id.password, "12345678");
		assertEquals(ErrorCode.NoError.toString(), run());
		tap(R.id.method_write_memory);
		set(R.id.bank, USER);
		set(R.id.write_data, "BEEF");
		// After the unlock, the write succeeds with no offset set in this step, so BEEF replaces
		// word 0 and the user data becomes BEEF456789ABCDEF.
		assertEquals(ErrorCode.NoError.toString(), run());
		assertTrue(device.get("tag.1").contains(",BEEF456789ABCDEF,"));
	}

	@Test
	public void aPermaLockOfTheUserBankReachesTheTag() throws Exception {
		open("\ntag.1=" + TAG_1 + ",E28011602000A1B2C3D4E5F6,0123456789ABCDEF,12345678,00,00,-553,40\n");

		tap(R.id.method_lock_memory);
		tap(R.id.tb_user);
		tap(R.id.type_permalock);
		set(R.id.password, "12345678");
		assertEquals(ErrorCode.NoError.toString(), run());
		// Perma-locking instead changes the second field after the password from 00 to 01 and
		// leaves the first one at 00.
		assertTrue(device.get("tag.1"), device.get("tag.1").endsWith(",12345678,00,01,-553,40"));
	}

	@Test
	public void aReadTheReaderRefusesLeavesTheListEmpty() throws Exception {
		open("");
		set(R.id.bank, USER);
		set(R.id.length, "4");
		run();

		set(R.id.offset, "3");
		// Offset 3 with length 4 asks for words 3 to 6, past the four words read just before. The
		// reader refuses with MemoryOverrun, and the list, which held the earlier read's words,
		// ends up empty.
		assertEquals(ErrorCode.MemoryOverrun.toString(), run());
		assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void aPasswordTheReaderDoesNotSaveIsShownAsFailedAndNotKept() throws Exception {
		// a reader that keeps no access password refuses to save one
		openFile(stateFile().replace("accessPassword=00000000", ""));

		set(R.id.password, "12345678");

		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The failure dialog opens straight from OK in the password dialog, and the password field
		// keeps its empty text.
		assertTrue(message, message.startsWith(screen.getString(R.string.msg_fail_set_password)));
		assertEquals("", ((TextView) screen.findViewById(R.id.password)).getText().toString());
	}

	@Test
	public void anOperationTheReaderRefusesShowsWhyAndLeavesTheViewUsable() throws Exception {
		open("");

		tap(R.id.method_write_memory);
		// no data to write
		tap(R.id.action);

		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith(screen.getString(R.string.msg_fail_start_write_memory)));
		// The message names InvalidParameter, and the action button is enabled again, so the form
		// can still be used after the refusal.
		assertTrue(message, message.contains(ErrorCode.InvalidParameter.toString()));
		assertTrue(screen.findViewById(R.id.action).isEnabled());
	}
}
