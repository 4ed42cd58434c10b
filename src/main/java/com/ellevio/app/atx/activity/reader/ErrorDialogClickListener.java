/*
 * Click handler for the load-error dialog; it ignores its runnable argument and does nothing when
 * clicked.
 */
package com.ellevio.app.atx.activity.reader;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    ErrorDialogClickListener(LoadErrorAlertRunnable runnable) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
