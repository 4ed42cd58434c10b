package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.DismissCallback2;

/**
 * Dismiss handler; its only effect is enableWidgets(true) on the activity.
 */
final class SaveDoneCallback implements DismissCallback2 {

    private TimeSyncActivity settingsActivity;

    SaveDoneCallback(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onDismiss() {
        settingsActivity.enableWidgets(true);
    }
}
