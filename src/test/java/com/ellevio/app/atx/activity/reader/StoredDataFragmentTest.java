/*
 * Checks view 1001 against the default simulated reader. The view shows the stored-tag count,
 * loads the stored tags into its list when the action button is pressed, and removes them from the
 * reader with the remove button. AppLauncher.reader builds the reader from the state file, and the
 * launch steps run in the same order as in the other screen tests. Each result is awaited by
 * polling the screen rather than checked right after a click.
 */
package com.ellevio.app.atx.activity.reader;

import static com.ellevio.app.atx.activity.AppLauncher.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.activity.AppLauncher;
import com.ellevio.app.atx.activity.MainActivity;
import com.ellevio.app.atx.adapter.DataListAdapter;
import com.ellevio.stubs.SimulatedReader;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedReaderSocket.class)
public class StoredDataFragmentTest {

	private ActivityController<Activity> list;
	private ActivityController<MainActivity> main;

	@After
	public void closeTheApp() {
		// Tears down main before list and clears the static READERS map for the next test.
		main.pause().stop().destroy();
		list.pause().stop().destroy();
		SimulatedReaderSocket.READERS.clear();
	}

	@Test
	public void loadsTheStoredTagsWithTheirCountAndRemovesThem() throws Exception {
		SimulatedReader device = AppLauncher.reader("stubs/simulated-reader.properties");
		AppLauncher.pair(device);
		AppLauncher.allowPermissions();
		list = AppLauncher.launch();
		main = AppLauncher.openMain(list.get());
		Activity screen = main.get();
		AppLauncher.selectView(screen, 1001);
		await(() -> screen.findViewById(R.id.action).isEnabled());
		TextView count = screen.findViewById(R.id.stored_count);
		DataListAdapter tags = (DataListAdapter) ((ListView) screen.findViewById(R.id.data_list)).getAdapter();
		// The count text is the stored_count format filled with 2.
		assertEquals(screen.getString(R.string.stored_count, 2), count.getText().toString());

		screen.findViewById(R.id.action).performClick();
		// Waits for both the enabled button and a count of two labels, so the comparison runs on
		// the full list.
		await(() -> screen.findViewById(R.id.action).isEnabled() && tags.getCount() == 2);
		// The two labels joined with a comma equal the reader's storedTags value, in the same
		// order.
		assertEquals(device.get("storedTags"), tags.getLabel(0) + "," + tags.getLabel(1));

		screen.findViewById(R.id.remove).performClick();
		// Once the count shows 0, the reader's storedTags is empty and so is the list.
		await(() -> count.getText().toString().equals(screen.getString(R.string.stored_count, 0)));
		assertEquals("", device.get("storedTags"));
		assertTrue(tags.isEmpty());
	}
}
