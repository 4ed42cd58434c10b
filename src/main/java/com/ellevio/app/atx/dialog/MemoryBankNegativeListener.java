/*
 * Cancel button handler of the memory bank dialog. It calls the optional dismiss callback and
 * logs, so the checked row is dropped and memoryBank stays as it was.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class MemoryBankNegativeListener implements DialogInterface.OnClickListener {
  private MemoryBankDialog owner;
  private DismissCallback2 cancelCallback;

  MemoryBankNegativeListener(MemoryBankDialog owner, DismissCallback2 cancelCallback) {
	this.owner = owner;
    this.cancelCallback = cancelCallback;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
    if (cancelCallback != null) {
    	cancelCallback.onDismiss();
    }

    Logger.log(MemoryBankDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
  }
}
