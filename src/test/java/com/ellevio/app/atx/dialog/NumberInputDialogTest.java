/*
 * Drives NumberInputDialog through its OK and Cancel buttons and checks its two callbacks, its
 * value and the TextView it writes to. Each test starts with a new dialog set to 4. enter() shows
 * the dialog with the start_q title, types text and presses a button; select calls are collected
 * in selected and dismiss calls are counted in dismissed.
 */
package com.ellevio.app.atx.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevio.app.atx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberInputDialogTest {

    private Activity activity;
    private TextView view;
    private NumberInputDialog dialog;
    /**
     * Each select call adds the dialog it was given.
     */
    private final List<OptionDialogBase> selected = new ArrayList<>();
    /**
     * Number of times the dismiss callback ran.
     */
    private int dismissed;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TextView(activity);
        dialog = new NumberInputDialog(view);
        // setValue alone already puts 4 into the view, as okWithoutANumberEndsAsCancel shows.
        dialog.setValue(4);
    }

    /** Opens the dialog as a screen does, types the text and presses the button. */
    private void enter(String text, int button) {
        // The dialog is shown again on every call, and the latest dialog is the one filled in.
        dialog.show(activity, R.string.start_q, selected::add, () -> dismissed++);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = shown.findViewById(R.id.value);
        input.setText(text);
        shown.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okStoresTheNumberAndCancelKeepsIt() {
        enter("12", DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, selected.size());
        assertSame(dialog, selected.get(0));
        // OK with 12 calls select once, with this dialog, and writes 12 to both the value and the
        // view.
        assertEquals(12, dialog.getValue());
        assertEquals("12", view.getText().toString());

        enter("99", DialogInterface.BUTTON_NEGATIVE);

        assertEquals(1, dismissed);
        assertEquals(1, selected.size());
        // Cancel with 99 typed calls dismiss, not select, and leaves 12 in place.
        assertEquals(12, dialog.getValue());
        assertEquals("12", view.getText().toString());
    }

    @Test
    public void okWithoutANumberEndsAsCancel() {
        enter("", DialogInterface.BUTTON_POSITIVE);

        // An empty field turns OK into a dismiss: there is no select call, and 4 stays as both
        // value and text.
        assertEquals(1, dismissed);
        assertEquals(0, selected.size());
        assertEquals(4, dialog.getValue());
        assertEquals("4", view.getText().toString());
    }
}
