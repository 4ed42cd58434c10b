/*
 * Callback run after the algorithm settings are stored on OK.
 */
package com.ellevio.app.atx.dialog;

public interface OnApplyListener {
	void onApply();
}
