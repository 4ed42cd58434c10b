/*
 * Runs on the main looper and delivers each posted BarcodeEvent to the last listener in the
 * dispatcher's list, read at delivery time rather than at dispatch.
 */
package com.ellevio.lib.decoder.buffer;

import android.os.Handler;
import android.os.Message;

import com.ellevio.lib.reader2.LogUtils;

final class DispatchCallback implements Handler.Callback {

    private BarcodeDispatcher owner;

    DispatchCallback(BarcodeDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {

        // Other message codes return false so that the Handler can process them itself.
        if (msg.what != 2000) {
            return false;
        }

        BarcodeEvent param = (BarcodeEvent) msg.obj;

        // Only the most recently added listener receives the barcode.
        int index = this.owner.listeners.size() - 1;
        // The list may have been emptied after the event was posted; the message then counts as
        // handled with no delivery.
        BarcodeListener listener = ((index < 0) ? null : this.owner.listeners.get(index));
        if (listener != null) {
            try {
                listener.onBarcodeRead(param.barcode, param.data, param.info, param.extra);
            } catch (Exception e) {
                LogUtils.Logger.exception(BarcodeDispatcher.TAG, e, "ERROR. onReaderReadBarcode([%s])", param);
            }
        }

        return true;
    }
}
