/*
 * OK button handler of the algorithm settings dialog. It copies the algorithm picker's mode and
 * the start, minimum and maximum Q pickers' values into the owner, then calls the optional apply
 * listener, which therefore reads the new values.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.rfid.gen2.QValueMode;

final class SettingsApplyListener implements DialogInterface.OnClickListener {
  private InventoryAlgorithmDialog owner;
  private OnApplyListener applyListener;

  SettingsApplyListener(InventoryAlgorithmDialog owner, OnApplyListener applyListener) {
    this.owner = owner;
    this.applyListener = applyListener;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
    owner.algorithm = (QValueMode) owner.algorithmPicker.getSelected();
    owner.startQValue = owner.startQPicker.getValue();
    owner.minQValue = owner.minQPicker.getValue();
    owner.maxQValue = owner.maxQPicker.getValue();
    if (applyListener != null) {
      applyListener.onApply();
    }
  }
}
