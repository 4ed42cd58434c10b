/*
 * Cancel button handler of the mask dialog. Like the cancel listener, it calls the optional
 * dismiss callback and logs, so the checked row is dropped and the selected action stays.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class MaskNegativeListener implements DialogInterface.OnClickListener {
  private MaskSelectDialog owner;
  private DismissCallback2 cancelCallback;

  MaskNegativeListener(MaskSelectDialog owner, DismissCallback2 cancelCallback) {
	this.owner = owner;
    this.cancelCallback = cancelCallback;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
    if (cancelCallback != null)
      cancelCallback.onDismiss();

    Logger.log(MaskSelectDialog.TAG, 3, "INFO. showDialog().$NegativeButton.onClick()");
  }
}
