/*
 * Fills the UPC/EAN dialog's views from its stored fields once the dialog window appears. Each
 * picker and the redundancy input redraw their text from the value show() gave them, and each
 * check box takes its matching boolean field. The check boxes get their starting state here rather
 * than in show(), which only finds them and sets their listener.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;
import android.util.Log;

import com.ellevio.lib.reader2.LogUtils;

final class UpcEanShowListener implements DialogInterface.OnShowListener {
    private UpcEanOptionDialog dialog;

    UpcEanShowListener(UpcEanOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {

        /* Display options. */
        this.dialog.isbnFormatOption.refreshText();
        this.dialog.supplementalsOption.refreshText();
        this.dialog.redundancyOption.refreshText();

        this.dialog.upcAPreambleOption.refreshText();
        this.dialog.upcEPreambleOption.refreshText();
        this.dialog.upcE1PreambleOption.refreshText();

        this.dialog.securityLevelOption.refreshText();

        this.dialog.couponReportOption.refreshText();

        /* Display attributes. */
        this.dialog.transmitUpcACheck.setChecked(this.dialog.transmitUpcACheckDigit);
        this.dialog.transmitUpcECheck.setChecked(this.dialog.transmitUpcECheckDigit);
        this.dialog.transmitUpcE1Check.setChecked(this.dialog.transmitUpcE1CheckDigit);

        this.dialog.convertUpcEToUpcACheck.setChecked(this.dialog.convertUpcEToUpcAEnabled);
        this.dialog.convertUpcE1ToUpcACheck.setChecked(this.dialog.convertUpcE1ToUpcAEnabled);
        this.dialog.ean8Jan8ExtendCheck.setChecked(this.dialog.ean8Jan8ExtendEnabled);

        LogUtils.log(UpcEanOptionDialog.TAG, Log.DEBUG, "INFO. showDialog().onShow()");
    }
}
