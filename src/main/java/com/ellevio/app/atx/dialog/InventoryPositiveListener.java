/*
 * OK button handler of the inventory settings dialog: copies each picker's choice into the
 * dialog's stored fields, then tells the optional apply listener.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.rfid.gen2.InventoryTarget;
import com.ellevio.lib.rfid.gen2.Session;
import com.ellevio.lib.rfid.gen2.SlFilter;

final class InventoryPositiveListener implements DialogInterface.OnClickListener {

  private InventorySetDialog owner;
  private InventoryApplyListener applyListener;

  InventoryPositiveListener(InventorySetDialog owner, InventoryApplyListener applyListener) {
    this.owner = owner;
    this.applyListener = applyListener;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
	// The casts hold because show builds each picker from that enum's values. The fields are
	// written before onApply, so the listener reads the new settings.
	owner.selectFlag = (SlFilter) owner.selectFlagPicker.getSelected();
	owner.sessionTarget = (Session) owner.sessionTargetPicker.getSelected();
	owner.sessionFlag = (InventoryTarget) owner.sessionFlagPicker.getSelected();

    if (applyListener != null) {
    	applyListener.onApply();
    }
  }
}
