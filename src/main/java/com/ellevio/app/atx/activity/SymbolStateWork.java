/*
 * Background task built by SymbolSaveHandler and run through runWork. It writes the symbology
 * dialog's state list to the reader and then, if postal codes are supported, the selected postal
 * state. It returns true only when every attempted write succeeded. Each failure is logged,
 * widgets are re-enabled and false is returned.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class SymbolStateWork implements WorkTask {

    /**
     * Gives access to the activity, whose reader, symbologyOption, postalOption and
     * postalSupported fields drive both writes.
     */
    private SymbolSaveHandler handler;

    SymbolStateWork(SymbolSaveHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean doWork() {
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeSymbolState().onValueChanged().onWork()");
        try {
            // A failure here returns before the postal write, so postal state is left untouched;
            // if the later postal write fails, this first write is not rolled back.
            this.handler.activity.reader.getBarcode().setSymbologyState(this.handler.activity.symbologyOption.getStates());
        } catch (ResultException e) {
            Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. onBarcodeSymbolState().onValueChanged().onWork() - Failed to set symbologies state list", new Object[0]);
            this.handler.activity.setEnabledWidgets(true);
            return false;
        }
        // Postal symbologies are a second, separate write, done only while postalSupported is set.
        if (this.handler.activity.postalSupported) {
            try {
                this.handler.activity.reader.getBarcode().setSymbologyState(this.handler.activity.postalOption.getSelected());
            } catch (ResultException e2) {
                Logger.error(BarcodeOptionActivity.TAG, e2, "ERROR. onBarcodeSymbolState().onValueChanged().onWork() - Failed to set postal symbologies state", new Object[0]);
                this.handler.activity.setEnabledWidgets(true);
                return false;
            }
        }
        // setEnabledWidgets(true) is called on every exit, success or failure, so keep it on
        // any new return path.
        this.handler.activity.setEnabledWidgets(true);
        Logger.info(BarcodeOptionActivity.TAG, 2, "INFO. onBarcodeSymbolState().onValueChanged().onWork() - success");
        return true;
    }
}
