package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.ConfirmCallback2;

/**
 * Confirm callback that passes a SymbolStateWork to runWork with the save and failure message
 * ids.
 */
final class SymbolSaveHandler implements ConfirmCallback2 {

    final BarcodeOptionActivity activity;

    SymbolSaveHandler(BarcodeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.runWork(R.string.msg_save_symbol, R.string.msg_fail_save_symbol, new SymbolStateWork(this));
    }
}
