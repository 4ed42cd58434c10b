/*
 * Handles the Cancel button of the Code39 option dialog. It does the same as the cancel listener:
 * it calls the dismiss callback if one was given, and it copies nothing from the views into the
 * owner's saved fields.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.Logger;

final class Code39NegativeClickListener implements DialogInterface.OnClickListener {
    private Code39OptionDialog owner;
    private DismissCallback2 cancelCallback;

    Code39NegativeClickListener(Code39OptionDialog owner, DismissCallback2 dismiss) {
        this.owner = owner;
        this.cancelCallback = dismiss;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onDismiss();
        }
        Logger.log(Code39OptionDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
    }
}
