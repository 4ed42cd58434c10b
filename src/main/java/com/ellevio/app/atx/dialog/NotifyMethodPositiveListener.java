/*
 * On OK, copies the checkbox states from the dialog's adapter into its values, updates the bound
 * text view, and then hands the dialog to the optional select callback.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class NotifyMethodPositiveListener implements DialogInterface.OnClickListener {
    private SelectCallback listener;
    private NotifyMethodDialog dialog;

    NotifyMethodPositiveListener(NotifyMethodDialog notifyMethodDialog, SelectCallback s) {
        this.dialog = notifyMethodDialog;
        this.listener = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Exactly three rows are read, so the notify_method array needs at least three entries.
        // Copying before the callback lets onSelect see the new flags through getValue.
        for (int i = 0; i < 3; i++) {
            this.dialog.values.setEnabled(i, this.dialog.adapter.isChecked(i));
        }
        this.dialog.refreshText();
        if (this.listener != null) {
            this.listener.onSelect(this.dialog);
        }
        Logger.log(NotifyMethodDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
