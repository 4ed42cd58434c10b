package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.DismissCallback2;

/**
 * Dismiss handler that does nothing but call enableWidgets(true) on the activity.
 */
final class ResumeCallback implements DismissCallback2 {

    private TimeSyncActivity settingsActivity;

    ResumeCallback(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onDismiss() {
        settingsActivity.enableWidgets(true);
    }
}
