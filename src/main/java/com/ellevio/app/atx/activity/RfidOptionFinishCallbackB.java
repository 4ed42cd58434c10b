package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;

/**
 * Dismiss callback that turns the RFID option screen's widgets back on when its dialog closes.
 */
final class RfidOptionFinishCallbackB implements DismissCallback2 {
    private RfidOptionActivity activity;

    RfidOptionFinishCallbackB(RfidOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.setEnabledWidgets(true);
    }
}
