package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Cancel path of the symbology dialog; nothing is written, only the same setEnabledWidgets(
 * true) call as SymbolStateWork.
 */
final class SymbolStateCancelListener implements DismissCallback2 {

    private BarcodeOptionActivity activity;

    SymbolStateCancelListener(BarcodeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.setEnabledWidgets(true);
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeSymbolState().onCanceled()");
    }
}
