package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.DismissCallback2;

/**
 * Dismiss handler whose only effect is to call enableWidgets(true) on the activity.
 */
final class FinishOnDoneCallback implements DismissCallback2 {

    private TimeSyncActivity settingsActivity;

    FinishOnDoneCallback(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onDismiss() {
        settingsActivity.enableWidgets(true);
    }
}
