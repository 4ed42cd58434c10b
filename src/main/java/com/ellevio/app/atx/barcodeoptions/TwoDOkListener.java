/*
 * Commits the 2D dialog when OK is pressed. It copies the checkbox and each picker's selection
 * into the owner's mode fields, then hands the owner to the select callback, which reads the new
 * values through the getters.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.DecodeMode;
import com.ellevio.lib.barcode.option.PolarityMode;
import com.ellevio.lib.barcode.option.PolarityOption;
import com.ellevio.lib.barcode.option.PolaritySelection;
import com.ellevio.lib.barcode.option.PolarityType;
import com.ellevio.lib.reader2.LogUtils;

final class TwoDOkListener implements DialogInterface.OnClickListener {

	private TwoDOptionsDialog owner;
	private SelectCallback callback;

	TwoDOkListener(TwoDOptionsDialog owner, SelectCallback callback) {

		this.owner = owner;
		this.callback = callback;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.code128EmulationEnabled = owner.code128Emulation.isChecked();
		// Each cast relies on the picker having been built from that enum's copyValues() in
		// TwoDOptionsDialog.show(); a list of another type would throw ClassCastException here.
		owner.dataMatrixMode = (PolarityOption) owner.dataMatrixOption.getSelected();
		owner.mirrorImagesMode = (DecodeMode) owner.mirrorImagesOption.getSelected();
		owner.qrMode = (PolarityType) owner.qrOption.getSelected();
		owner.aztecMode = (PolarityMode) owner.aztecOption.getSelected();
		owner.hanXinMode = (PolaritySelection) owner.hanXinOption.getSelected();
		// The fields are assigned first, so the callback never sees stale values.
		if (callback != null) {
			callback.onSelect(owner);
		}

		LogUtils.Logger.log(TwoDOptionsDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
	}

}
