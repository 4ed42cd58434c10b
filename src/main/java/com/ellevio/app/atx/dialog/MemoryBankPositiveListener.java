/*
 * OK button handler of the memory bank dialog: converts the checked row to a MemoryBank, stores it
 * on the owner and shows it, then calls the optional select callback.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.rfid.gen2.MemoryBank;

final class MemoryBankPositiveListener implements DialogInterface.OnClickListener {
  private MemoryBankDialog owner;
  private ListView listView;
  private SelectCallback listener;

  MemoryBankPositiveListener(MemoryBankDialog owner, ListView listView, SelectCallback listener) {
	this.owner = owner;
    this.listView = listView;
    this.listener = listener;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
    // The show listener has already checked a row, so a position is normally present here.
    int index = listView.getCheckedItemPosition();

    // list positions are one below the bank codes
    owner.memoryBank = MemoryBank.fromCode(index + 1);
    owner.refreshText();

    if (listener != null)
      listener.onSelect(owner);

    Logger.log(MemoryBankDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
  }
}
