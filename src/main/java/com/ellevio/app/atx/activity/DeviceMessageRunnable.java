/*
 * Holds the device management activity and a message in a Runnable, so showing the message through
 * DialogHelper can be deferred to whoever runs it.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DialogHelper;

final class DeviceMessageRunnable implements Runnable {

    private DeviceManageActivity activity;
    private String message;

    DeviceMessageRunnable(DeviceManageActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        DialogHelper.showMessage(this.activity, this.message);
    }
}
