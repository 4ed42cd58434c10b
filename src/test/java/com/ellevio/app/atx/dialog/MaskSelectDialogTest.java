/*
 * Shows a MaskSelectDialog for a TextView with target type SL, picks row 2 of its list and presses
 * OK, then checks the chosen action and the text put into the view. The main looper is idled after
 * show and after the click, so the dialog exists before it is read and its OK handler has run
 * before the assertions.
 */
package com.ellevio.app.atx.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.rfid.gen2.InventoryAction;
import com.ellevio.lib.rfid.gen2.SessionFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MaskSelectDialogTest {

    @Test
    public void theTextShowsTheChosenActionInTheTargetsWords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        // The dialog writes its choice into this view.
        MaskSelectDialog dialog = new MaskSelectDialog(view);
        dialog.setTargetType(SessionFlag.SL);

        // Shown with an empty title and no callbacks, so only the dialog's own state and the view
        // carry the result.
        dialog.show(activity, "", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ListView) shown.findViewById(R.id.list)).setItemChecked(2, true);
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 2 yields InventoryAction.NB, and the view shows entry 2 of the mask_6c_select_action
        // array, the same row.
        assertEquals(InventoryAction.NB, dialog.getSelectedAction());
        assertEquals(activity.getResources().getStringArray(R.array.mask_6c_select_action)[2], view.getText().toString());
    }
}
