/*
 * Offers a single-choice list of inventory actions for a mask, labelled from the select-action
 * strings for the SL target type and from the session-action strings otherwise. The current action
 * is kept in selectedAction. It is checked in the list when the dialog appears, replaced on OK,
 * and written into the bound TextView by refreshText. setTargetType decides which labels both the
 * list and the TextView use; while the type is null, refreshText writes nothing.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.rfid.gen2.InventoryAction;
import com.ellevio.lib.rfid.gen2.SessionFlag;

public class MaskSelectDialog extends OptionDialogBase {

  static final String TAG = "bk";

  private SessionFlag targetType;
  InventoryAction selectedAction = InventoryAction.AB;

  public final InventoryAction getSelectedAction() {
    return selectedAction;
  }

  public final void setSelectedAction(InventoryAction selectedAction) {
    this.selectedAction = selectedAction;
  }

  public final void setTargetType(SessionFlag targetType) {
    this.targetType = targetType;
  }

  public MaskSelectDialog() {}

  public MaskSelectDialog(TextView textView) {
    super(textView);
  }

  /**
   * Looks up the label by the action's code. For example, code 2 picks the third string of the
   * chosen array.
   */
  public final void refreshText() {
    if (textView == null)
      return;

    String[] items = targetType == SessionFlag.SL
            ? textView.getResources().getStringArray(R.array.mask_6c_select_action)
            : textView.getResources().getStringArray(R.array.mask_6c_session_action);

    if (targetType != null) {
      textView.setText(items[selectedAction.getCode()]);
    }
  }

  @Override
  public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 cancelCallback) {
    // A bound but disabled TextView stops the dialog from opening, and then no callback runs. With
    // no TextView the dialog opens.
    if (textView != null && !textView.isEnabled())
      return;

    LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_list_view, null);
    ListView listView = layout.findViewById(R.id.list);

    MaskActionAdapter adapter = new MaskActionAdapter(this, context, targetType);
    listView.setAdapter(adapter);
    // Single choice mode lets the OK listener read the checked row with getCheckedItemPosition.
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setView(layout);
    builder.setPositiveButton(R.string.action_ok, new MaskPositiveListener(this, listView, adapter, selectCallback));
    builder.setNegativeButton(R.string.action_cancel, new MaskNegativeListener(this, cancelCallback));
    builder.setCancelable(true);
    builder.setOnCancelListener(new MaskCancelListener(this, cancelCallback));

    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new MaskShowListener(this, listView));
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();

    Logger.log(TAG, 3, "INFO. showDialog()");
  }
}
