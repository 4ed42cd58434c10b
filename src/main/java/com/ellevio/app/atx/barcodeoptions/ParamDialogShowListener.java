package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

/**
 * Fills a CheckDigitOptionsDialog's views from its stored values each time that dialog is shown,
 * so reopening it shows the saved settings.
 */
final class ParamDialogShowListener implements DialogInterface.OnShowListener {
    private CheckDigitOptionsDialog dialog;

    ParamDialogShowListener(CheckDigitOptionsDialog caller) {
        this.dialog = caller;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.dialog.lengthTypeSelector.refreshText();
        this.dialog.length1Selector.refreshText();
        this.dialog.length2Selector.refreshText();
        // Runs after the selectors' text refresh and reads the length type already selected, so
        // only the needed length rows are visible.
        CheckDigitOptionsDialog.updateLengthLayout(this.dialog);
        this.dialog.checkDigitsSelector.refreshText();
        this.dialog.algorithmSelector.refreshText();
        this.dialog.transmitCheckDigitCheckBox.setChecked(this.dialog.transmitCheckDigit);
        Logger.log(CheckDigitOptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
