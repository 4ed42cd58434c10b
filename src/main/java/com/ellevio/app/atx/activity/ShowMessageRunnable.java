package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DialogHelper;

/**
 * Runnable that passes the activity and a stored message to DialogHelper.showMessage, with no
 * title argument, when run.
 */
final class ShowMessageRunnable implements Runnable {
    private RfidOptionActivity activity;
    private String message;

    ShowMessageRunnable(RfidOptionActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        DialogHelper.showMessage(this.activity, message);
    }
}
