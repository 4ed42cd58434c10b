/*
 * Fills the Codabar dialog's views once it appears. Each editor and picker redraws its text from
 * the value it was given in show, and the checkbox, which has no editor, is set from the stored
 * start/stop flag.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

/**
 * Show listener: refreshes the displayed values.
 */

final class CodabarShowListener implements DialogInterface.OnShowListener {

    private CodabarOptionsDialog owner;

    CodabarShowListener(CodabarOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        owner.minEditor.refreshText();
        owner.maxEditor.refreshText();
        owner.checkCharacterPicker.refreshText();
        owner.concatenationPicker.refreshText();
        owner.startStopCheckBox.setChecked(owner.startStopCharacters);

        LogUtils.logger.log(CodabarOptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
