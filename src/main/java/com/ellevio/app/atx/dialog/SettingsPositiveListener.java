/*
 * Applies the barcode options dialog on OK. It copies each binder's selected choice and the
 * checkbox state into the dialog's fields. It then runs the optional Callback so the caller can
 * act on the new configuration.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.symbology.settings.ConcatenationMode;
import com.ellevio.lib.symbology.settings.GS1EmulationMode;
import com.ellevio.lib.symbology.settings.VideoReverseMode;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class SettingsPositiveListener implements DialogInterface.OnClickListener {
    private BarcodeOptionDialog dialog;
    private Callback callback;

    SettingsPositiveListener(
            BarcodeOptionDialog dialog,
            Callback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // update the settings.
        dialog.extendedCouponCode = (ConcatenationMode) dialog.upcaEan13CouponTextBinder.getSelected();
        dialog.gs1EmulationMode = (GS1EmulationMode) dialog.gs1EmulationBinder.getSelected();
        dialog.reverseMode = (VideoReverseMode) dialog.videoReverseBinder.getSelected();
        dialog.couponGs1DataBarOutput = dialog.couponGs1DataBarOutputCheckBox.isChecked();

        // notify configuration changed.
        if (callback != null) {
            callback.execute();
        }
        Logger.log(BarcodeOptionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
