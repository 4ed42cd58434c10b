/*
 * When the memory bank dialog appears, checks and scrolls to the row of the current bank, so
 * pressing OK alone keeps it.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.Logger;

final class MemoryBankShowListener implements DialogInterface.OnShowListener {
  private MemoryBankDialog owner;
  private ListView listView;

  MemoryBankShowListener(MemoryBankDialog owner, ListView listView) {
	this.owner = owner;
    this.listView = listView;
  }

  @Override
  public final void onShow(DialogInterface dialoginterface) {
    // bank codes are one above the list positions
    int index = owner.memoryBank.getCode() - 1;
    // A bank code below 1 would give a negative row, so it falls back to row 0, the EPC entry.
    if (index < 0)
      index = 0;

    listView.setItemChecked(index, true);
    listView.setSelectionFromTop(index, 0);

    Logger.log(MemoryBankDialog.TAG, 3, "INFO. showDialog().onShow()");
  }
}
