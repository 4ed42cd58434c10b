/*
 * Feeds a ListView with the mask dialog's action labels, taken from one of two string arrays: the
 * select-action array when the target type is SL, otherwise the session-action array. Row position
 * i stands for the InventoryAction with code i, both in getItem and in actionForIndex, which the
 * OK listener uses. For example, the third row maps to code 2.
 */
package com.ellevio.app.atx.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;
import com.ellevio.lib.rfid.gen2.InventoryAction;
import com.ellevio.lib.rfid.gen2.SessionFlag;

final class MaskActionAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private String[] selectItems;
  private String[] sessionItems;
  private SessionFlag targetType;

  MaskActionAdapter(MaskSelectDialog owner, Context context, SessionFlag targetType) {
    this.targetType = targetType;
    this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    this.selectItems = context.getResources().getStringArray(R.array.mask_6c_select_action);
    this.sessionItems = context.getResources().getStringArray(R.array.mask_6c_session_action);
  }

  @Override
  public final int getCount() {
    // Any type but SL, including null, uses the session array, matching getView.
    if (targetType == SessionFlag.SL) {
      return selectItems.length;
    }
    else {
      return sessionItems.length;
    }
  }

  @Override
  public final Object getItem(int i) {
    return InventoryAction.fromCode(i);
  }

  @Override
  public final long getItemId(int i) {
    return (long) i;
  }

  public static InventoryAction actionForIndex(int i) {
    return InventoryAction.fromCode(i);
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewGroup) {
    ActionViewHolder currentView = null;
    View convertView = view;

    // A null view means a new row, whose holder is created and tagged here. A recycled row already
    // carries its holder as its tag.
    if (view == null) {
      convertView = inflater.inflate(R.layout.item_mask_6c_action, viewGroup, false);
      currentView = new ActionViewHolder(this, convertView);
    }
    else {
      currentView = (ActionViewHolder) convertView.getTag();
    }

    if (targetType == SessionFlag.SL) {
      currentView.setText(selectItems[i]);
    }
    else {
      currentView.setText(sessionItems[i]);
    }

    return convertView;
  }
}
