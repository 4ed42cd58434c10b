package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;

final class RfidRestoreCallback implements DismissCallback2 {
    private RfidOptionActivity activity;

    RfidRestoreCallback(RfidOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Dismissing without applying still calls setEnabledWidgets(true), same as the apply path.
        this.activity.setEnabledWidgets(true);
    }
}
