package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SettingsShowListener2 implements DialogInterface.OnShowListener {
    private BarcodeOptionDialog dialog;

    SettingsShowListener2(BarcodeOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Runs on every show. The checkbox is reset from couponGs1DataBarOutput, so a tick left from a
        // cancelled session does not carry over.
        dialog.upcaEan13CouponTextBinder.refreshText();
        dialog.gs1EmulationBinder.refreshText();
        dialog.videoReverseBinder.refreshText();
        dialog.couponGs1DataBarOutputCheckBox.setChecked(dialog.couponGs1DataBarOutput);
        Logger.log(BarcodeOptionDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
