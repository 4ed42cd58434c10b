/*
 * Fills the UpcEOptionsDialog's seven checkboxes from its stored flags once the dialog appears,
 * mirroring UpcEOkListener, which copies them back on OK. Because show inflates a fresh layout
 * each time, this is what makes a reopened dialog show the last confirmed state rather than
 * whatever the new layout holds.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

/**
 * Show listener: loads the stored states into the checkboxes.
 */

final class UpcEShowListener implements DialogInterface.OnShowListener {

    private UpcEOptionsDialog owner;

    UpcEShowListener(UpcEOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        owner.expandBox.setChecked(owner.expandChecked);
        owner.addendaRequiredBox.setChecked(owner.addendaRequiredChecked);
        owner.addendaSeparatorBox.setChecked(owner.addendaSeparatorChecked);
        owner.checkDigitBox.setChecked(owner.checkDigitChecked);
        owner.leadingZeroBox.setChecked(owner.leadingZeroChecked);
        owner.addenda2DigitBox.setChecked(owner.addenda2DigitChecked);
        owner.addenda5DigitBox.setChecked(owner.addenda5DigitChecked);

        LogUtils.logger.log(UpcEOptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
