/*
 * Writes the frequency range selected in the activity's frequency dialog to the reader's tag
 * protocol when update() is called, and reports a ResultException through the activity's error
 * display.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.Updatable;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class FrequencyTableSetTask implements Updatable {

    private RfidOptionActivity activity;

    FrequencyTableSetTask(RfidOptionActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void update() {
        // Only ResultException is caught. The finally block still calls setEnabledWidgets(true) when any
        // other exception propagates.
        try
        {
            // Set frequency table
            activity.reader.getTagProtocol().setFrequencyTable(activity.frequencyDialog.getRange());
        }
        catch (ResultException e) {
            // The range's mask is logged as an integer so the failing table can be identified. The
            // shown message adds the error code after a CRLF.
            Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfFrequency() - Failed to set freqency table[%d]", activity.frequencyDialog.getRange().getMask());

            String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_save_rfid_frequency_table), e.getError());
            activity.showError(err);
        }
        finally {
            activity.setEnabledWidgets(true);
        }
    }
}
