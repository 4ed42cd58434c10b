/*
 * Sends the value from the operation time dialog to the reader's UHF module. Only on success does
 * it update the on-screen label. On a ResultException it logs the value, shows the failure text
 * with the reader's error, and asks the dialog to restore its value. Widgets are re-enabled in the
 * finally block in every case.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class RfidOperationTimeListener implements SelectCallback {

    private RfidOptionActivity activity;

    RfidOperationTimeListener(RfidOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(final OptionDialogBase optionDialog) {
        try {
            this.activity.reader.getRfidUhf().setOperationTime(this.activity.operationTimeDialog.getValue());
            // The label is formatted with Locale.US as the number, a space, and the unit_ms
            // string; for example, a value of 200 shows as "200" followed by that unit text.
            this.activity.operationTimeText.setText(String.format(
                    Locale.US
                    , "%d %s"
                    , this.activity.operationTimeDialog.getValue()
                    , this.activity.getResources().getString(R.string.unit_ms)));
        } catch (ResultException re) {
            Logger.error(RfidOptionActivity.TAG, re
                    , "ERROR. onRfidUhfOperationTime() - Failed to set operation time [%d]"
                    , new Object[]{this.activity.operationTimeDialog.getValue()});
            this.activity.showError(String.format(Locale.US
                    , "%s\r\nError[%s]"
                    , this.activity.getString(R.string.msg_fail_save_rfid_operation_time)
                    , re.getError()));
            this.activity.operationTimeDialog.restoreValue();
        } finally {
            // Runs after success or any exception, so the widgets come back even when the reader
            // rejects the value.
            activity.setEnabledWidgets(true);
        }
    }
}
