package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.app.atx.R;

/**
 * Selecting a postal option starts a PostalCodeWork through runWork; the option argument is
 * not read.
 */
final class PostalCodeChangeListener implements SelectCallback {

    final BarcodeOptionActivity activity;

    PostalCodeChangeListener(BarcodeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(OptionDialogBase option) {
        this.activity.runWork(R.string.msg_save_post_code, R.string.msg_fail_save_post_code, new PostalCodeWork(this));
    }
}
