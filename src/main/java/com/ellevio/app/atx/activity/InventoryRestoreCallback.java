package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;

final class InventoryRestoreCallback implements DismissCallback2 {

	private RfidOptionActivity activity;

    InventoryRestoreCallback(RfidOptionActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onDismiss() {
		// Dismissing without applying still calls setEnabledWidgets(true), same as the apply path.
		this.activity.setEnabledWidgets(true);
	}
}
