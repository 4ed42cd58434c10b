/*
 * Writes the code of the profile picked in the default link profile dialog to the reader's UHF
 * module, and on success shows the require_default_link_profile notice. On a ResultException it
 * logs the code, shows the failure text with the reader's error, and asks the dialog to restore
 * its value. Widgets are re-enabled in the finally block whatever happens.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class RfidDefaultLinkProfileListener implements SelectCallback {

    private RfidOptionActivity activity;

    RfidDefaultLinkProfileListener(RfidOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(final OptionDialogBase optionDialog) {
        try {
            this.activity.reader.getRfidUhf().setDefaultLinkProfile(this.activity.defaultLinkProfileDialog.getSelected().getCode());
            // Reached only when the reader accepted the new default, so the notice never follows a
            // failed write.
            activity.showNotice(R.string.require_default_link_profile);
        } catch (ResultException re) {
            Logger.error(RfidOptionActivity.TAG, re
                    , "ERROR. onRfidUhfDefaultLinkProfile() - Failed to set link profile [%d]"
                    , new Object[]{this.activity.defaultLinkProfileDialog.getSelected().getCode()});
            this.activity.showError(String.format(Locale.US
                    , "%s\r\nError[%s]"
                    , this.activity.getString(R.string.msg_fail_save_rfid_default_link_profile)
                    , re.getError()));
            this.activity.defaultLinkProfileDialog.restoreValue();
        } finally {
            // Runs on success and on any exception, re-enabling the option screen's widgets.
            this.activity.setEnabledWidgets(true);
        }
    }
}
