/*
 * Runs once the BarcodeOptionDialog2 dialog appears and loads the committed values into its newly
 * inflated widgets. It depends on showDialog having assigned securityLevelPicker and
 * biDirectionalCheckBox, which happens before show is called.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class ShowListener implements DialogInterface.OnShowListener {
    private BarcodeOptionDialog2 owner;

    ShowListener(BarcodeOptionDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.owner.securityLevelPicker.refreshText();

        // Without this step the newly inflated checkbox would not reflect the stored
        // biDirectionalRedundancy.
        this.owner.biDirectionalCheckBox.setChecked(this.owner.biDirectionalRedundancy);

        Logger.log(BarcodeOptionDialog2.TAG, 3,
            "INFO. showDialog().onShow()");
    }
}
