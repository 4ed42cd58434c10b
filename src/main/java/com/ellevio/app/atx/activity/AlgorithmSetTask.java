/*
 * Applies the algorithm settings chosen in the activity's algorithm dialog to the reader's tag
 * protocol when the dialog's apply action fires. onApply reads each value from
 * activity.algorithmDialog and writes the algorithm, start Q, min Q and max Q in that fixed order.
 * The first ResultException stops the sequence after the value is logged and an error is shown
 * from a string resource plus the error code.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OnApplyListener;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class AlgorithmSetTask implements OnApplyListener {

    private RfidOptionActivity activity;

    AlgorithmSetTask(RfidOptionActivity activity) {
        this.activity = activity;
    }

    /**
     * Earlier writes are not undone on failure. If setMinQ fails, the algorithm and start Q
     * already written stay on the reader, and max Q is never sent. Each value is read from the
     * dialog again for the log message, so the logged value is whatever the dialog holds when the
     * failure is handled.
     */
    @Override
    public final void onApply() {
        // Set algorithm
        try {
            activity.reader.getTagProtocol().setAlgorithm(activity.algorithmDialog.getAlgorithm());
        }
        catch (ResultException e) {
            Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfAlgorithm() - Failed to set algorithm type [%s]", activity.algorithmDialog.getAlgorithm());

            // The message is the localized failure text, a CRLF line break, then the code from
            // e.getError() in brackets, formatted with Locale.US.
            String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_save_rfid_algorithm), e.getError());
            activity.showError(err);
            // Each failure branch shows the error and calls setEnabledWidgets(true) before returning, the
            // same as the success path at the end.
            activity.setEnabledWidgets(true);
            return;
        }
        // Set start Q
        try {
            activity.reader.getTagProtocol().setStartQ(activity.algorithmDialog.getStartQ());
        }
        catch (ResultException e) {
            Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfAlgorithm() - Failed to set start Q [%d]", activity.algorithmDialog.getStartQ());

            String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_save_rfid_start_q), e.getError());
            activity.showError(err);
            activity.setEnabledWidgets(true);
            return;
        }
        // Set min Q
        try {
            activity.reader.getTagProtocol().setMinQ(activity.algorithmDialog.getMinQ());
        }
        catch (ResultException e) {
            Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfAlgorithm() - Failed to set min Q [%d]", activity.algorithmDialog.getMinQ());

            String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_save_rfid_min_q), e.getError());
            activity.showError(err);
            activity.setEnabledWidgets(true);
            return;
        }
        // Set max Q
        try {
            activity.reader.getTagProtocol().setMaxQ(activity.algorithmDialog.getMaxQ());
        }
        catch (ResultException e) {
            Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfAlgorithm() - Failed to set max Q [%d]", activity.algorithmDialog.getMaxQ());

            String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_save_rfid_max_q), e.getError());
            activity.showError(err);
            activity.setEnabledWidgets(true);
            return;
        }

        activity.setEnabledWidgets(true);
    }
}
