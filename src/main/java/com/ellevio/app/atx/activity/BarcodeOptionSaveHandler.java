package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.ConfirmCallback;

/**
 * Confirm callback that runs a BarcodeOptionWork through runWork with the option save and
 * failure message ids.
 */
final class BarcodeOptionSaveHandler implements ConfirmCallback {

    final BarcodeOptionActivity activity;

    BarcodeOptionSaveHandler(BarcodeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.runWork(R.string.msg_save_barcode_option, R.string.msg_fail_save_barcode_option, new BarcodeOptionWork(this));
    }
}
