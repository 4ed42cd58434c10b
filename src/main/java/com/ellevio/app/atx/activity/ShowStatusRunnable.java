package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DialogHelper;

/**
 * Runnable that passes the activity and a stored int status to the DialogHelper.showMessage
 * overload taking an int, when run.
 */
final class ShowStatusRunnable implements Runnable {
    private RfidOptionActivity activity;
    private int status;

    ShowStatusRunnable(RfidOptionActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void run() {
        DialogHelper.showMessage(activity, this.status);
    }
}
