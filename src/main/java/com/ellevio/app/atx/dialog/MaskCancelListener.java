/*
 * Runs when the mask dialog is cancelled, for example by the back key. It calls the optional
 * dismiss callback and logs, leaving the selected action as it was.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class MaskCancelListener implements DialogInterface.OnCancelListener {
  private MaskSelectDialog owner;
  private DismissCallback2 cancelCallback;

  MaskCancelListener(MaskSelectDialog owner, DismissCallback2 cancelCallback) {
	this.owner = owner;
    this.cancelCallback = cancelCallback;
  }

  @Override
  public final void onCancel(DialogInterface dialoginterface) {
    if (cancelCallback != null)
      cancelCallback.onDismiss();

    Logger.log(MaskSelectDialog.TAG, 3, "INFO. showDialog().onCancel()");
  }
}
