package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.ConfirmCallback2;

/**
 * Confirm callback that passes a SymbolStateWork to access$3300 with the save and failure message
 * ids.
 */
final class SymbolSaveHandler implements ConfirmCallback2 {

    final BarcodeOptionActivity activity;

    SymbolSaveHandler(BarcodeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        BarcodeOptionActivity.access$3300(this.activity, R.string.msg_save_symbol, R.string.msg_fail_save_symbol, new SymbolStateWork(this));
    }
}
