package com.ellevio.app.atx.activity;

import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Writes the postal symbology state to the reader when postalSupported is set, then refreshes the
 * shown code text.
 */
final class PostalCodeWork implements WorkTask {

    final PostalCodeChangeListener owner;

    PostalCodeWork(PostalCodeChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean doWork() {
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodePostalCodes().onValueChanged().onWork()");
        if (this.owner.activity.postalSupported) {
            try {
                this.owner.activity.reader.getBarcode().setSymbologyState(this.owner.activity.postalOption.getSelected());
            } catch (ResultException e) {
                Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodePostalCodes().onValueChanged().onWork() - Failed to set postal symbologies state", new Object[0]);
                this.owner.activity.setEnabledWidgets(true);
                return false;
            }
        }
        // Views must be changed on the UI thread, so the update is posted; it also runs when
        // postalSupported is false.
        this.owner.activity.runOnUiThread(new PostalCodeUpdater(this));
        this.owner.activity.setEnabledWidgets(true);
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodePostalCodes().onValueChanged().onWork() - success");
        return true;
    }
}
