/*
 * Puts the global band setting behind a password. onSelect compares the password dialog's value
 * with a fixed literal and, on a match, opens the global band dialog wired to
 * GlobalBandConfirmCallback and GlobalBandCancelCallback.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class GlobalBandPasswordCallback implements SelectCallback {

    final RfidOptionActivity activity;

    GlobalBandPasswordCallback(RfidOptionActivity activity) {
        this.activity =  activity;
    }

    @Override
    public final void onSelect(OptionDialogBase baseDialog) {
        // Check password
        if (!"1436".equals(activity.passwordDialog.getValue())) {
            Logger.error(RfidOptionActivity.TAG, "INFO. onRfidUhfGlobalBand() - Invalid password");

            String err = String.format(Locale.US, "%s", activity.getString(R.string.msg_mis_match_password));
            activity.showError(err);
            activity.setEnabledWidgets(true);
            return;
        }


        activity.globalBandDialog.show(activity, R.string.global_band, new GlobalBandConfirmCallback(this), new GlobalBandCancelCallback(this));
    }
}
