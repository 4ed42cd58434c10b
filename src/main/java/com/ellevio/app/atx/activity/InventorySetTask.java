/*
 * Applies the inventory settings from the activity's inventory dialog to the reader's tag protocol
 * when the dialog's apply action fires. The select flag, session target and session flag are
 * written in that order. The first ResultException stops the sequence after the value is logged
 * and a resource message with the error code is shown.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.InventoryApplyListener;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class InventorySetTask implements InventoryApplyListener {

    private RfidOptionActivity activity;

    InventorySetTask(RfidOptionActivity activity) {
        this.activity = activity;
    }

    /**
     * Earlier writes are not undone on failure. If setSessionTarget fails, the new select flag
     * stays on the reader and the session flag is never sent.
     */
    @Override
    public final void onApply() {
        // Set select flag
        try {
            activity.reader.getTagProtocol().setSelectFlag(activity.inventoryDialog.getSelectFlag());
        }
        catch (ResultException e) {
            Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfInventorySet() - Failed to set select flag [%s]", activity.inventoryDialog.getSelectFlag().toString());

            // The message is the localized failure text, a CRLF, then the error code in brackets,
            // formatted with Locale.US.
            String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_save_rfid_select_flag), e.getError());
            activity.showError(err);
            // Every exit path calls setEnabledWidgets(true), whether a step failed or all three succeeded.
            activity.setEnabledWidgets(true);
            return;
        }
        // Set session target
        try {
            activity.reader.getTagProtocol().setSessionTarget(activity.inventoryDialog.getSessionTarget());
        }
        catch (ResultException e) {
            Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfInventorySet() - Failed to set session target [%s]", activity.inventoryDialog.getSessionTarget().toString());

            String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_save_rfid_session_target), e.getError());
            activity.showError(err);
            activity.setEnabledWidgets(true);
            return;
        }
        // Set session flag
        try {
            activity.reader.getTagProtocol().setSessionFlag(activity.inventoryDialog.getSessionFlag());
        }
        catch (ResultException e) {
            Logger.error(RfidOptionActivity.TAG, e, "ERROR. onRfidUhfInventorySet() - Failed to set session flag [%s]", activity.inventoryDialog.getSessionFlag().toString());

            String err = String.format(Locale.US, "%s\r\nError[%s]", activity.getString(R.string.msg_fail_save_rfid_session_flag), e.getError());
            activity.showError(err);
            activity.setEnabledWidgets(true);
            return;
        }

        activity.setEnabledWidgets(true);
    }
}
