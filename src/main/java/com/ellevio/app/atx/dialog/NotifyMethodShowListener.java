/*
 * When the notify-method dialog appears, sets the adapter's first three rows from values. It then
 * calls notifyDataSetChanged so that visible checkboxes are redrawn with those states.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class NotifyMethodShowListener implements DialogInterface.OnShowListener {
    private NotifyMethodDialog dialog;

    NotifyMethodShowListener(NotifyMethodDialog notifyMethodDialog) {
        this.dialog = notifyMethodDialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        for (int i = 0; i < 3; i++) {
            this.dialog.adapter.setChecked(i, this.dialog.values.isEnabled(i));
        }
        this.dialog.adapter.notifyDataSetChanged();
        Logger.log(NotifyMethodDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
