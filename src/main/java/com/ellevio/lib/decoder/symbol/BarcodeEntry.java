/*
 * Holds one symbology and its selected flag; BarcodeQueue reads and writes both fields directly.
 * The owner argument is not stored.
 */
package com.ellevio.lib.decoder.symbol;

import com.ellevio.lib.decoder.config.BarcodeSymbology;

class BarcodeEntry {

    protected BarcodeSymbology barcode;
    protected boolean selected;

    BarcodeEntry(BarcodeQueue owner, BarcodeSymbology barcode, boolean selected) {
        this.barcode = barcode;
        this.selected = selected;
    }
}
