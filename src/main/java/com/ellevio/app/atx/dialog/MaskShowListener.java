/*
 * When the mask dialog appears, checks and scrolls to the row whose position equals the current
 * action's code, so pressing OK without a tap keeps the same action.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.Logger;

final class MaskShowListener implements DialogInterface.OnShowListener {
  private MaskSelectDialog owner;
  private ListView listView;

  MaskShowListener(MaskSelectDialog owner, ListView listView) {
	this.owner = owner;
    this.listView = listView;
  }

  @Override
  public final void onShow(DialogInterface dialoginterface) {
    int index = owner.selectedAction.getCode();
    listView.setItemChecked(index, true);
    listView.setSelectionFromTop(index, 0);

    Logger.log(MaskSelectDialog.TAG, 3, "INFO. showDialog().onShow()");
  }
}
