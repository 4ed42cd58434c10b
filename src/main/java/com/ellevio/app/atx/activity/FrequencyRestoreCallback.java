package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;

final class FrequencyRestoreCallback implements DismissCallback2 {

    private RfidOptionActivity activity;

    FrequencyRestoreCallback(RfidOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Dismissing without applying still calls setEnabledWidgets(true), same as the apply path.
        activity.setEnabledWidgets(true);
    }
}
