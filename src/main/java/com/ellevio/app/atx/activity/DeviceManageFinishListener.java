/*
 * Dialog button listener that closes DeviceManageActivity by calling finish() on any click; the
 * dialog and which arguments are ignored.
 */
package com.ellevio.app.atx.activity;

import android.content.DialogInterface;

final class DeviceManageFinishListener implements DialogInterface.OnClickListener {

    private DeviceManageActivity activity;

    DeviceManageFinishListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
