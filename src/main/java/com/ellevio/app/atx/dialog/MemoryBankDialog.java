/*
 * Offers a single-choice list of three memory banks (EPC, TID and User) and keeps the chosen one
 * in memoryBank, which refreshText writes into the bound TextView. show builds the list from
 * bankNames, and the show listener checks the row for the current bank. OK maps the checked row
 * back to a MemoryBank and notifies the select callback. Cancel or cancelling calls the dismiss
 * callback without changing the bank.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.rfid.gen2.MemoryBank;

public class MemoryBankDialog extends OptionDialogBase {

  static final String TAG = "br";

  /**
   * Row order matters: the listeners turn row i into the bank with code i + 1, so these names must
   * stay in code order.
   */
  private final String[] bankNames = { MemoryBank.EPC.toString(), MemoryBank.TID.toString(), MemoryBank.User.toString() };
  MemoryBank memoryBank = MemoryBank.EPC;

  public final MemoryBank getMemoryBank() {
    return memoryBank;
  }

  public final void setMemoryBank(MemoryBank memoryBank) {
    this.memoryBank = memoryBank;
  }

  public MemoryBankDialog() {}

  public MemoryBankDialog(TextView textView) {
    super(textView);
  }

  public final void refreshText() {
    if (textView == null)
      return;

    textView.setText(memoryBank.toString());
  }

  @Override
  public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 cancelCallback) {
    // A bound but disabled TextView stops the dialog from opening.
    if (textView != null && !textView.isEnabled())
      return;

    LinearLayout layout = (LinearLayout) LinearLayout.inflate(context,R.layout.dialog_list_view, null);
    ListView listView = layout.findViewById(R.id.list);

    BaseAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, bankNames);
    listView.setAdapter(adapter);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setView(layout);
    builder.setPositiveButton(R.string.action_ok, new MemoryBankPositiveListener(this, listView, selectCallback));
    builder.setNegativeButton(R.string.action_cancel, new MemoryBankNegativeListener(this, cancelCallback));
    builder.setCancelable(true);
    builder.setOnCancelListener(new MemoryBankCancelListener(this, cancelCallback));

    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new MemoryBankShowListener(this, listView));
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();

    Logger.log(TAG, 3, "INFO. showDialog()");
  }
}
