/*
 * Receives a decoded barcode on the main thread through BarcodeDispatcher.
 */
package com.ellevio.lib.decoder.buffer;

import com.ellevio.lib.decoder.config.BarcodeSymbology;

public interface BarcodeListener {

    void onBarcodeRead(BarcodeSymbology barcode, String code, String name, Object parameter);
}
