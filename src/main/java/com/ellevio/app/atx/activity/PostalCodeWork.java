package com.ellevio.app.atx.activity;

import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Writes the postal symbology state to the reader when postalEnabled is set, then refreshes the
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
        if (this.owner.activity.postalEnabled) {
            try {
                this.owner.activity.reader.getBarcode().setSymbologyState(this.owner.activity.postalSymbologyState.getValue());
            } catch (ResultException e) {
                Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodePostalCodes().onValueChanged().onWork() - Failed to set postal symbologies state", new Object[0]);
                BarcodeOptionActivity.access$3500(this.owner.activity, true);
                return false;
            }
        }
        // Views must be changed on the UI thread, so the update is posted; it also runs when
        // postalEnabled is false.
        this.owner.activity.runOnUiThread(new PostalCodeUpdater(this));
        BarcodeOptionActivity.access$3500(this.owner.activity, true);
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodePostalCodes().onValueChanged().onWork() - success");
        return true;
    }
}
