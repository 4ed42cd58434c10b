/*
 * When the log level option dialog reports a selection, the dialog's current value is applied as
 * the Logger level. The value is read from the activity's dialog field, not from the argument.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class DeviceManageListener implements SelectCallback {

    private DeviceManageActivity activity;

    DeviceManageListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(OptionDialogBase optionDialog) {
        Logger.setLevel(activity.logLevelDialog.getValue());
    }

}
