/*
 * Runs when the BarcodeOptionDialog3 dialog appears and asks each of its three spinners to refresh
 * its text. All three must already be assigned on the owner, or the calls throw
 * NullPointerException.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class ShowListener2 implements DialogInterface.OnShowListener {
    private BarcodeOptionDialog3 owner;

    ShowListener2(BarcodeOptionDialog3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.owner.redundancyLevelSpinner.refreshText();
        this.owner.securityLevelSpinner.refreshText();
        this.owner.inverse1dSpinner.refreshText();

        Logger.log(BarcodeOptionDialog3.TAG, 3,
            "INFO. showDialog().onShow()");
    }
}
