/*
 * Hands decoded barcodes from any thread to BarcodeListener objects on the Android main thread.
 * dispatch wraps its arguments in a BarcodeEvent and posts it as message 2000 to a main-looper
 * Handler. DispatchCallback then reads this same listeners list to deliver it, after dispatch has
 * returned.
 */
package com.ellevio.lib.decoder.buffer;

import android.os.Handler;
import android.os.Looper;

import com.ellevio.lib.decoder.BaseDecoder;
import com.ellevio.lib.decoder.config.BarcodeSymbology;

import java.util.ArrayList;

public class BarcodeDispatcher {

    static final String TAG = "a";

    private Handler.Callback callback = new DispatchCallback(this);

    ArrayList<BarcodeListener> listeners = new ArrayList<BarcodeListener>();
    private Handler handler = new Handler(Looper.getMainLooper(), callback);

    public final void clear() {

        if (listeners == null) {
            return;
        }

        if (listeners != null) {
            listeners.clear();
            listeners = new ArrayList<BarcodeListener>();
        }
    }

    public final synchronized void addListener(BarcodeListener listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(BarcodeListener listener) {
        listeners.remove(listener);
    }

    public final void dispatch(BaseDecoder reader, BarcodeSymbology barcode, String code, String name, Object parameter) {

        // With no listener registered, nothing is posted, and listeners added later never receive
        // this barcode.
        if (listeners.isEmpty()) {
            return;
        }

        BarcodeEvent param = new BarcodeEvent(this, reader, barcode, code, name, parameter);
        handler.sendMessage(handler.obtainMessage(2000, param));
    }
}
