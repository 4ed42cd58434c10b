package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Cancel path of the postal dialog; nothing is written to the reader, only setEnabledWidgets(
 * true) is called.
 */
final class PostalCodeCancelListener implements DismissCallback2 {

    private BarcodeOptionActivity activity;

    PostalCodeCancelListener(BarcodeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.setEnabledWidgets(true);
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodePostalCodes().onCanceled()");
    }
}
