/*
 * Runs when the memory bank dialog is cancelled, for example by the back key. It calls the
 * optional dismiss callback and logs, leaving the chosen bank unchanged.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class MemoryBankCancelListener implements DialogInterface.OnCancelListener {
    private MemoryBankDialog owner;
  private DismissCallback2 cancelCallback;

    MemoryBankCancelListener(MemoryBankDialog owner, DismissCallback2 cancelCallback) {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        if (cancelCallback != null) {
            cancelCallback.onDismiss();
        }

        Logger.log(MemoryBankDialog.TAG, 3, "INFO. showDialog().onCancel()");
    }
}
