/*
 * Runs when the inventory settings dialog is cancelled, for example by the back key. It calls the
 * optional dismiss callback and logs, leaving the stored settings unchanged.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class InventoryCancelListener implements DialogInterface.OnCancelListener {

  private DismissCallback2 cancelCallback;

  InventoryCancelListener(InventorySetDialog owner, DismissCallback2 cancelCallback) {
    this.cancelCallback = cancelCallback;
  }

  @Override
  public final void onCancel(DialogInterface dialoginterface) {
    if (cancelCallback != null) {
    	cancelCallback.onDismiss();
    }

    Logger.log(InventorySetDialog.TAG, 3, "INFO. showDialog().onCancel()");
  }
}
