package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;

final class GlobalBandCancelCallback implements DismissCallback2 {
    private GlobalBandPasswordCallback parent;

    GlobalBandCancelCallback(GlobalBandPasswordCallback parent){
        this.parent = parent;
    }

    @Override
    public final void onDismiss() {
        // Closing the band dialog without confirming skips the save and only calls setEnabledWidgets(true).
        parent.activity.setEnabledWidgets(true);
    }
}
