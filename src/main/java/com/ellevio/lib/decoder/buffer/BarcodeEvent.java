/*
 * Carries one barcode read as unchanging fields: BarcodeDispatcher.dispatch builds it and
 * DispatchCallback unpacks it into the listener call. The owner argument is not stored.
 * DispatchCallback logs toString when a listener throws, and toString prints a null extra as NULL.
 */
package com.ellevio.lib.decoder.buffer;

import com.ellevio.lib.decoder.BaseDecoder;
import com.ellevio.lib.decoder.config.BarcodeSymbology;

import java.util.Locale;

final class BarcodeEvent {

    private final BaseDecoder reader;
    final BarcodeSymbology barcode;
    final String data;
    final String info;
    final Object extra;

    protected BarcodeEvent(BarcodeDispatcher owner, BaseDecoder reader, BarcodeSymbology barcode, String code, String name, Object parameter) {
        this.reader = reader;
        this.barcode = barcode;
        this.data = code;
        this.info = name;
        this.extra = parameter;
    }

    @Override
    public final String toString() {
        return String.format(Locale.US, "[%s], %s, [%s], [%s], [%s]",
                this.reader,
                this.barcode,
                this.data,
                this.info,
                this.extra == null ? "NULL" : this.extra);
    }
}
