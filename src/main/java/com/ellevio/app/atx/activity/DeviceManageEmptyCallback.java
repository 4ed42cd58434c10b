/*
 * Dismiss callback for the device management screen; its onDismiss takes no action.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;

final class DeviceManageEmptyCallback implements DismissCallback2 {

    DeviceManageEmptyCallback(DeviceManageActivity activity) {
    }

    @Override
    public final void onDismiss() {
    }
}
