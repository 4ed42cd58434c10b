/*
 * When the UpcaOptionDialog appears, sets each of its six checkboxes from the owner's stored flag.
 * This is the reverse of what OptionsOkListener2 does on OK, so the dialog opens showing the last
 * confirmed state.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

/**
 * Show listener: loads the stored states into the checkboxes.
 */

final class OptionsShowListener implements DialogInterface.OnShowListener {

    private UpcaOptionDialog owner;

    OptionsShowListener(UpcaOptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Each box maps to exactly one flag, the same pairing OptionsOkListener2 uses in the other
        // direction.
        owner.checkDigitBox.setChecked(owner.checkDigit);
        owner.numberSystemBox.setChecked(owner.numberSystem);
        owner.addenda2Box.setChecked(owner.addenda2);
        owner.addenda5Box.setChecked(owner.addenda5);
        owner.addendaRequiredBox.setChecked(owner.addendaRequired);
        owner.addendaSeparatorBox.setChecked(owner.addendaSeparator);

        LogUtils.logger.log(UpcaOptionDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
