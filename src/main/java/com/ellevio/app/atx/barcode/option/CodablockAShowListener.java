/*
 * Once the Codablock A dialog appears, makes both number fields redraw their text from the values
 * the editors were given in show. This needs show to have created the editors first.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

/**
 * Show listener: refreshes the displayed values.
 */

final class CodablockAShowListener implements DialogInterface.OnShowListener {

    private CodablockAOptionsDialog owner;

    CodablockAShowListener(CodablockAOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        owner.minEditor.refreshText();
        owner.maxEditor.refreshText();

        LogUtils.logger.log(CodablockAOptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
