/*
 * Runs when a CheckDigitOptionsDialog is shown and fills its views from its state. It refreshes
 * the length-type, length1, length2, toggle-mode and redundancy fields, sets the length rows
 * through updateLengthLayout, and sets the isbtTable box from the saved isbtTable flag.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class ParamDialogShowListener implements DialogInterface.OnShowListener {
    private CheckDigitOptionsDialog dialog;

    ParamDialogShowListener(CheckDigitOptionsDialog caller) {
        this.dialog = caller;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.dialog.lengthTypeField.refreshText();
        this.dialog.length1Field.refreshText();
        this.dialog.length2Field.refreshText();
        CheckDigitOptionsDialog.updateLengthLayout(this.dialog);
        this.dialog.toggleModeField.refreshText();
        this.dialog.redundancyField.refreshText();
        this.dialog.isbtTableCheckBox.setChecked(this.dialog.isbtTable);
        Logger.log(CheckDigitOptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
