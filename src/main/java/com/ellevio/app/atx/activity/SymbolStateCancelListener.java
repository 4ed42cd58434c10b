package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Cancel path of the symbology dialog; nothing is written, only the same access$3500(activity,
 * true) call as SymbolStateWork.
 */
final class SymbolStateCancelListener implements DismissCallback2 {

    private BarcodeOptionActivity activity;

    SymbolStateCancelListener(BarcodeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        BarcodeOptionActivity.access$3500(this.activity, true);
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeSymbolState().onCanceled()");
    }
}
