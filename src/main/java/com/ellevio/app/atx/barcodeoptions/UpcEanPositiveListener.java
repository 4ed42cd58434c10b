/*
 * Copies the UPC/EAN dialog's picker, input and check box state back into its fields when OK is
 * pressed, then passes the dialog to the select callback so the caller can read the results
 * through the getters. show() must have built every picker and found every check box first, or
 * these reads fail.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CouponSymbols;
import com.ellevio.lib.barcode.option.IsbnFormat;
import com.ellevio.lib.barcode.option.PreambleMode;
import com.ellevio.lib.barcode.option.ReadLevel;
import com.ellevio.lib.barcode.option.SupplementalMode;
import com.ellevio.lib.reader2.LogUtils;

final class UpcEanPositiveListener implements DialogInterface.OnClickListener {
    private UpcEanOptionDialog dialog;
    private SelectCallback listener;

    UpcEanPositiveListener(UpcEanOptionDialog dialog, SelectCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Each cast must match the value array the picker was built with in show(), for example
        // IsbnFormat.copyValues() for this one; a mismatch would throw ClassCastException here.
        this.dialog.isbnFormat = (IsbnFormat) this.dialog.isbnFormatOption.getSelected();
        this.dialog.supplementalMode = (SupplementalMode) this.dialog.supplementalsOption.getSelected();
        // The number input only holds a value, so whatever was entered is stored with no range
        // check.
        this.dialog.supplementalRedundancy= this.dialog.redundancyOption.getValue();

        this.dialog.securityLevel = (ReadLevel) this.dialog.securityLevelOption.getSelected();

        this.dialog.upcAPreamble = (PreambleMode) this.dialog.upcAPreambleOption.getSelected();
        this.dialog.upcEPreamble = (PreambleMode) this.dialog.upcEPreambleOption.getSelected();
        this.dialog.upcE1Preamble = (PreambleMode) this.dialog.upcE1PreambleOption.getSelected();

        this.dialog.couponReport = (CouponSymbols) this.dialog.couponReportOption.getSelected();

        // The check boxes start from the stored fields in UpcEanShowListener, so an untouched box
        // writes back its earlier value.
        this.dialog.transmitUpcACheckDigit = this.dialog.transmitUpcACheck.isChecked();
        this.dialog.transmitUpcECheckDigit = this.dialog.transmitUpcECheck.isChecked();
        this.dialog.transmitUpcE1CheckDigit = this.dialog.transmitUpcE1Check.isChecked();

        this.dialog.convertUpcEToUpcAEnabled = this.dialog.convertUpcEToUpcACheck.isChecked();
        this.dialog.convertUpcE1ToUpcAEnabled = this.dialog.convertUpcE1ToUpcACheck.isChecked();
        this.dialog.ean8Jan8ExtendEnabled = this.dialog.ean8Jan8ExtendCheck.isChecked();

        // Every field is written before this call, so the callback reads the new state; a null
        // callback is skipped.
        if (listener != null) {
            listener.onSelect(this.dialog);
        }

        LogUtils.log(UpcEanOptionDialog.TAG, Log.DEBUG, "INFO. showDialog().$PositiveButton.onClick()");
    }
}
