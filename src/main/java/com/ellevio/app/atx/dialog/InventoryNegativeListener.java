/*
 * Cancel button handler of the inventory settings dialog. It only forwards to the optional dismiss
 * callback and logs, so the pickers' choices are dropped and the stored settings stay.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class InventoryNegativeListener implements DialogInterface.OnClickListener {

  private DismissCallback2 cancelCallback;

  InventoryNegativeListener(InventorySetDialog owner, DismissCallback2 cancelCallback) {
    this.cancelCallback = cancelCallback;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
    if (cancelCallback != null) {
    	cancelCallback.onDismiss();
    }

    Logger.log(InventorySetDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
  }
}
