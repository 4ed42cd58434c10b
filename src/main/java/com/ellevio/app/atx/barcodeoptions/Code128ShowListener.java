/*
 * Fills the Code 128 dialog's views from its stored fields once the dialog window appears. The
 * pickers redraw their text from the selections show() set, the length rows are shown or hidden
 * for the current length type, and the check boxes take the stored booleans. The check boxes get
 * their starting state here rather than in show().
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.ellevio.lib.barcode.option.LengthType;
import com.ellevio.lib.reader2.LogUtils;

final class Code128ShowListener implements DialogInterface.OnShowListener {
    private Code128OptionDialog dialog;

    Code128ShowListener(Code128OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {

        /* Length views. */
        this.dialog.lengthTypeOption.refreshText();
        this.dialog.length1Option.refreshText();
        this.dialog.length2Option.refreshText();

        /* Visible lengths. */
        switch ((LengthType) this.dialog.lengthTypeOption.getSelected()) {
            // This applies the same rule as Code128LengthListener to the type held in lengthRange.
            // For example, setLengthRange with (8, 0) derives OneLength, so only the first row is
            // shown.
            case AnyLength:
                this.dialog.lengthLayout1.setVisibility(View.GONE);
                this.dialog.lengthLayout2.setVisibility(View.GONE);
                break;
            case OneLength:
                this.dialog.lengthLayout1.setVisibility(View.VISIBLE);
                this.dialog.lengthLayout2.setVisibility(View.GONE);
                break;
            case TwoLength:
            case Range:
                this.dialog.lengthLayout1.setVisibility(View.VISIBLE);
                this.dialog.lengthLayout2.setVisibility(View.VISIBLE);
                break;
        }

        /* Options. */
        this.dialog.isbtConcatenationOption.refreshText();
        this.dialog.isbtRedundancyOption.refreshText();
        // Check boxes are read back only on OK, so whatever is set here is what OK stores if the
        // user leaves them untouched.
        this.dialog.isbtTableCheck.setChecked(this.dialog.isbtTable);
        this.dialog.reducedQuietZoneCheck.setChecked(this.dialog.reducedQuietZone);
        this.dialog.ignoreFnc4Check.setChecked(this.dialog.ignoreFnc4);

        LogUtils.log(Code128OptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onShow()");
    }
}
