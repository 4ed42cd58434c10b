/*
 * Runnable that shows a stored message through DialogHelper.showMessage, passing the activity and,
 * as the title, the title_error string resource.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DialogHelper;

final class ShowErrorRunnable implements Runnable {

    private RfidOptionActivity activity;
    private String message;

    ShowErrorRunnable(RfidOptionActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        DialogHelper.showMessage(activity, message, this.activity.getString(R.string.title_error));
    }
}
