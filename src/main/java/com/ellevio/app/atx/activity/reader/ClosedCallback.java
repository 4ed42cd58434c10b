package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.DismissCallback2;

/**
 * Dismiss handler whose sole effect is enableWidgets(true) on the activity.
 */
final class ClosedCallback implements DismissCallback2 {

    private TimeSyncActivity settingsActivity;

    ClosedCallback(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onDismiss() {
        settingsActivity.enableWidgets(true);
    }
}
