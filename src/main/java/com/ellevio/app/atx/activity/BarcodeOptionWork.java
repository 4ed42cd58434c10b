/*
 * Background task that BarcodeOptionSaveHandler passes to runWork after the option dialog is
 * confirmed. It reaches the activity through the handler, asks it to apply the option, and hands
 * the boolean back to runWork.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Applies the option through setBarcodeOption and returns its result; setEnabledWidgets(true)
 * runs on both outcomes.
 */
final class BarcodeOptionWork implements WorkTask {

    /**
     * Only used to reach the handler's activity field; the handler itself is never called back.
     */
    private BarcodeOptionSaveHandler owner;

    BarcodeOptionWork(BarcodeOptionSaveHandler owner) {
        this.owner = owner;
    }

    @Override
    public final boolean doWork() {
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeOption(SSI1DBarcodeOptionDialog).onValueChanged().onWork()");
        if (this.owner.activity.setBarcodeOption()) {
            this.owner.activity.setEnabledWidgets(true);
            Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeOption(SSI1DBarcodeOptionDialog).onValueChanged().onWork() - success");
            return true;
        }
        Logger.error(BarcodeOptionActivity.TAG, "ERROR. onBarcodeSymbolState(SSI1DBarcodeOptionDialog).onValueChanged().onWork() - Failed to set barcode option");
        this.owner.activity.setEnabledWidgets(true);
        return false;
    }
}
