/*
 * Fills the 2D dialog's widgets from the owner's fields each time it appears. The checkbox is set
 * from code128EmulationEnabled, and each picker redraws its text for the selection given to it in
 * show().
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class TwoDShowListener implements DialogInterface.OnShowListener {

	private TwoDOptionsDialog owner;

	TwoDShowListener(TwoDOptionsDialog owner) {

		this.owner = owner;

	}

	@Override
	public final void onShow(DialogInterface dialog) {

		owner.code128Emulation.setChecked(owner.code128EmulationEnabled);
		owner.dataMatrixOption.refreshText();
		owner.mirrorImagesOption.refreshText();
		owner.qrOption.refreshText();
		owner.aztecOption.refreshText();
		owner.hanXinOption.refreshText();

		LogUtils.Logger.log(TwoDOptionsDialog.TAG, 3, "INFO. showDialog().onShow()");

	}

}
