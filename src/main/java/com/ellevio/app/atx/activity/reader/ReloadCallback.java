/*
 * Returns the activity's widgets to the enabled state when a dialog is dismissed, the same step
 * the setters here run at the end of onSelect.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.dialog.DismissCallback2;

/**
 * Dismiss handler; only calls enableWidgets(true) on the activity.
 */
final class ReloadCallback implements DismissCallback2 {

    private TimeSyncActivity settingsActivity;

    ReloadCallback(TimeSyncActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onDismiss() {
        settingsActivity.enableWidgets(true);
    }
}
