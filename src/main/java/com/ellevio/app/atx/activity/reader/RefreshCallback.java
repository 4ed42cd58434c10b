package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.DismissCallback2;

/**
 * Dismiss handler; calling enableWidgets(true) on the activity is all it does.
 */
final class RefreshCallback implements DismissCallback2 {

    private TimeSyncActivity settingsActivity;

    RefreshCallback(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onDismiss() {
        settingsActivity.enableWidgets(true);
    }
}
