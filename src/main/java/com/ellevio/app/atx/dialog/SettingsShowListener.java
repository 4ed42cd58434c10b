/*
 * When the algorithm settings dialog appears, refreshes the four pickers' TextViews. It shows the
 * layout only if the chosen mode is not FixedQ; SelectionChangeListener repeats that check
 * whenever a mode is picked.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.ellevio.lib.rfid.gen2.QValueMode;

final class SettingsShowListener implements DialogInterface.OnShowListener {
	private InventoryAlgorithmDialog dialog;

	SettingsShowListener(InventoryAlgorithmDialog owner) {
		this.dialog = owner;
	}

	@Override
	public final void onShow(DialogInterface dialoginterface) {
		dialog.algorithmPicker.refreshText();
		dialog.startQPicker.refreshText();
		dialog.minQPicker.refreshText();
		dialog.maxQPicker.refreshText();

		if (dialog.algorithmPicker.getSelected() == QValueMode.FixedQ) {
			dialog.layout.setVisibility(View.INVISIBLE);
		}
		else {
			dialog.layout.setVisibility(View.VISIBLE);
		}
	}
}
