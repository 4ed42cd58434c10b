/*
 * Starts the barcode option save once a dialog is dismissed, by passing the activity's runWork the
 * saving and failure message resources and a BarcodeOptionWork2 built on this listener.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback;

final class BarcodeOptionSaveListener implements DismissCallback {

    final BarcodeOptionActivity activity;

    BarcodeOptionSaveListener(BarcodeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.runWork(R.string.msg_save_barcode_option, R.string.msg_fail_save_barcode_option, new BarcodeOptionWork2(this));
    }
}
