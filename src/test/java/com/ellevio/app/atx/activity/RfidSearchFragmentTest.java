/*
 * Tests the tag search view of the main screen against a simulated reader with RSSI reporting
 * turned on. listTags runs a "select tag" inventory until three tags are listed, then stops it.
 * choose long-presses a listed tag by EPC and answers the dialog that follows. search switches the
 * view to search mode and starts it. The tests check which tag becomes the search target and what
 * the search reports once it finds that tag.
 */
package com.ellevio.app.atx.activity;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static com.ellevio.app.atx.activity.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.widget.Button;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class RfidSearchFragmentTest {

	// the EPCs of the state file's tags 1 and 2
	private static final String TAG1 = "3000E28011606000020A1B2C3D01";
	private static final String TAG2 = "3000E28011606000020A1B2C3D02";

	private SimulatedReader device;
	private ActivityController<Activity> list;
	private ActivityController<MainActivity> main;
	private MainActivity screen;

	@After
	public void closeTheApp() {
		main.pause().stop().destroy();
		list.pause().stop().destroy();
		SimulatedReaderSocket.READERS.clear();
	}

	/** The search view of the simulated reader, with report RSSI on, after "select tag" listed the tags around. */
	private void listTags() throws Exception {
		device = new SimulatedReader(new StringReader(
				new String(Files.readAllBytes(Paths.get("stubs/simulated-reader.properties"))) + "\nreportRssi=1\n"));
		AppLauncher.pair(device);
		AppLauncher.allowPermissions();
		list = AppLauncher.launch();
		main = AppLauncher.openMain(list.get());
		screen = main.get();
		// Waits until the view has its tag list and an enabled action button, meaning it is ready
		// to start.
		AppLauncher.selectView(screen, 1004);
		await(() -> screen.findViewById(R.id.tag_list) != null && screen.findViewById(R.id.action).isEnabled());

		action().performClick();
		ListView tags = screen.findViewById(R.id.tag_list);
		// The inventory runs until three tags are listed and the button reads Stop. The second
		// press stops it, and the button showing Start again marks the end.
		await(() -> tags.getCount() == 3 && action().getText().toString().equals("Stop"));
		action().performClick();
		await(() -> action().getText().toString().equals("Start"));
	}

	private Button action() {
		return screen.findViewById(R.id.action);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Long-presses the listed tag and answers the question. */
	private void choose(String epc, int answer) {
		ListView tags = screen.findViewById(R.id.tag_list);
		for (int i = 0; i < tags.getCount(); i++) {
			// The adapter's label is the EPC. Every row whose label matches gets the long press,
			// and afterwards only the latest dialog is answered.
			if (epc.equals(((DataListAdapter) tags.getAdapter()).getLabel(i))) {
				// The row's view comes from AppLauncher.child, and its position is also passed as
				// the id.
				tags.getOnItemLongClickListener().onItemLongClick(tags, AppLauncher.child(tags, i), i, i);
			}
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
		idle();
	}

	/** Switches the view to "search tag" and starts the search. */
	private void search() {
		screen.findViewById(R.id.method_search_tag).performClick();
		idle();
		action().performClick();
	}

	@Test
	public void theChosenTagIsSearchedAndFound() throws Exception {
		listTags();
		// The screen's sound helper holds a SoundPool. Marking the success sound as loaded lets
		// the shadow record when it is played.
		SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "sound"), "soundPool");
		shadowOf(sounds).notifyResourceLoaded(R.raw.success, true);

		// Answering yes makes TAG2 the target, shown in tag_info.
		choose(TAG2, DialogInterface.BUTTON_POSITIVE);
		assertEquals(TAG2, text(R.id.tag_info));

		search();
		assertEquals(TAG2, text(R.id.tag_info));
		// tag 1 answers first; the search reports tag 2 alone, with what the reader read it with, and stops
		await(() -> text(R.id.result).equals("Tag found") && action().getText().toString().equals("Start"));
		assertEquals(TAG2, text(R.id.result_data));
		assertEquals("-61.20 dB", text(R.id.result_rssi));
		assertEquals("-70.31 °", text(R.id.result_phase));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.success));
	}

	@Test
	public void answeringNoKeepsTheTagChosenBefore() throws Exception {
		listTags();
		choose(TAG2, DialogInterface.BUTTON_POSITIVE);

		// Answering no for tag 1 leaves tag 2 as the target, both in tag_info and for the search
		// that follows.
		choose(TAG1, DialogInterface.BUTTON_NEGATIVE);

		assertEquals(TAG2, text(R.id.tag_info));
		search();
		await(() -> text(R.id.result).equals("Tag found"));
		assertEquals(TAG2, text(R.id.result_data));
	}
}
