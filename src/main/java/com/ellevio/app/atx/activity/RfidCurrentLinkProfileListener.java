/*
 * Applies the code of the profile picked in the current link profile dialog to the reader's UHF
 * module. On a ResultException it logs that code, shows an error made of the failure text and the
 * reader's error, and asks the dialog to restore its value. Widgets are re-enabled in every case
 * through the finally block.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class RfidCurrentLinkProfileListener implements SelectCallback {

    private RfidOptionActivity activity;

    RfidCurrentLinkProfileListener(RfidOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(final OptionDialogBase optionDialog) {
        try {
            // The code is read from the activity's dialog field rather than from the optionDialog
            // argument.
            this.activity.reader.getRfidUhf().setCurrentLinkProfile(this.activity.currentLinkProfileDialog.getSelected().getCode());
        } catch (ResultException re) {
            Logger.error(RfidOptionActivity.TAG, re
                    , "ERROR. onRfidUhfCurrentLinkProfile() - Failed to set link profile [%d]"
                    , new Object[]{this.activity.currentLinkProfileDialog.getSelected().getCode()});
            this.activity.showError(String.format(Locale.US
                    , "%s\r\nError[%s]"
                    , this.activity.getString(R.string.msg_fail_save_rfid_current_link_profile)
                    , re.getError()));
            this.activity.currentLinkProfileDialog.restoreValue();
        } finally {
            // Runs after success or any exception, so the screen's widgets come back even when the
            // reader call throws.
            activity.setEnabledWidgets(true);
        }
    }
}
