/*
 * Callback run after the inventory settings dialog stores its picker choices.
 */
package com.ellevio.app.atx.dialog;

public interface InventoryApplyListener {
	void onApply();
}
