package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class BarcodeOptionCancelListener implements DismissCallback2 {

    private BarcodeOptionActivity activity;

    BarcodeOptionCancelListener(BarcodeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Cancel rolls barcodeOption back with restore() before setEnabledWidgets(true), unlike the symbology
        // and postal cancel listeners, which restore nothing.
        this.activity.barcodeOption.restoreValue();
        this.activity.setEnabledWidgets(true);
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeOption().onCanceled()");
    }
}
