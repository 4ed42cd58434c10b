/*
 * Once the GS1 DataBar dialog is shown, refreshes the security level text and sets the checkbox
 * from the stored convertToUpcEan, so each display starts from the last accepted state.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class Gs1ShowListener implements DialogInterface.OnShowListener {

    private Gs1DatabarOptionDialog dialog;

    Gs1ShowListener(Gs1DatabarOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dlg) {

        dialog.securityLevelController.refreshText();
        dialog.convertToUpcEanCheckBox.setChecked(dialog.convertToUpcEan);

        LogUtils.logger.log(Gs1DatabarOptionDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}
