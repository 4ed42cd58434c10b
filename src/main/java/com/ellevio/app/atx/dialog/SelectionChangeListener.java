/*
 * Select callback for the algorithm picker: hides the layout (keeping its space) when FixedQ is
 * chosen and shows it for any other mode.
 */
package com.ellevio.app.atx.dialog;

import android.view.View;

import com.ellevio.lib.rfid.gen2.QValueMode;

final class SelectionChangeListener implements SelectCallback {
	private InventoryAlgorithmDialog dialog;

	SelectionChangeListener(InventoryAlgorithmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSelect(OptionDialogBase option) {
		if (dialog.algorithmPicker.getSelected() == QValueMode.FixedQ) {
			dialog.layout.setVisibility(View.INVISIBLE);
		}
		else {
			dialog.layout.setVisibility(View.VISIBLE);
		}
	}
}
