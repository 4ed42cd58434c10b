/*
 * Holds the main activity and a message in a Runnable, so showing the message through DialogHelper
 * can be deferred to whatever thread or handler runs it.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DialogHelper;

final class MainMessageRunnable implements Runnable {

    private MainActivity activity;
    private String message;

    MainMessageRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        DialogHelper.showMessage(this.activity, this.message);
    }
}
