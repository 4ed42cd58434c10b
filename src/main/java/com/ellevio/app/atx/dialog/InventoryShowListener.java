/*
 * Once the settings dialog is showing, has each of its three pickers refresh its TextView. The
 * pickers must already exist from show.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

final class InventoryShowListener implements DialogInterface.OnShowListener {

  private InventorySetDialog owner;

  InventoryShowListener(InventorySetDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onShow(DialogInterface dialoginterface) {
	owner.selectFlagPicker.refreshText();
	owner.sessionTargetPicker.refreshText();
	owner.sessionFlagPicker.refreshText();
  }
}
