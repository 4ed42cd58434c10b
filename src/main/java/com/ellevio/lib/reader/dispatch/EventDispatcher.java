/*
 * Queues reader events onto the main thread and hands each one to a single listener. Each post
 * method builds an event object and sends it through a Handler bound to the main looper with code
 * 4000, 4001 or 4002. DispatchCallback then calls peekListener and invokes the matching method.
 * Listeners behave as a stack in which only the last one added receives events. Posting is skipped
 * when the list is empty at post time.
 */
package com.ellevio.lib.reader.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.scanner.AbstractScanner;

import java.util.ArrayList;

public final class EventDispatcher {

    // region Fields

    static String logTag ;

    /**
     * Built during field initialisation, before the constructor body runs, so it already exists
     * when the Handler is created with it.
     */
    private Handler.Callback callback = new DispatchCallback(this) ;

    private Handler handler ;
    private ArrayList listeners ;

    // endregion

    // region Constructors

    public EventDispatcher() {

        logTag = getClass().getName() ;

        this.listeners = new ArrayList<>() ;
        // Bound to the main looper, so every listener callback runs on the main thread whichever
        // thread posts the event.
        this.handler = new Handler(Looper.getMainLooper(), callback);

    }

    // endregion

    // region Public Methods

    public final void clearListeners() {

        if(listeners == null) {
            return ;
        }

        if(listeners != null) {
            listeners.clear();
            // With the list set to null, peekListener returns null, so messages still queued are
            // dropped on delivery.
            listeners = null ;
        }

    }

    public final synchronized void addListener(EventListener listener) {
        listeners.add(listener) ;
    }

    public final synchronized void removeListener(EventListener listener) {
        listeners.remove(listener) ;
    }

    public final void postStringEvent(AbstractScanner reader, String name, Object payload ) {

        // Avoids allocating and queueing an event nobody would receive; a listener added
        // afterwards will not see it.
        if( listeners.isEmpty() ) {
            return ;
        }

        StringEvent eventArgs = new StringEvent(this, reader, name, payload) ;
        Message message = handler.obtainMessage(4000, eventArgs) ;

        // Messages from one Handler are delivered one at a time on the main thread, in the order
        // sent.
        handler.sendMessage(message) ;

    }

    public final void postTagEvent( AbstractScanner reader, ErrorCode code, RfidCommand cmd, String epc, String rssi, Object payload ) {

        if( listeners.isEmpty() ) {
            return ;
        }

        TagEvent eventArgs = new TagEvent(this, reader, code, cmd, epc, rssi, payload) ;
        Message message = handler.obtainMessage(4001, eventArgs) ;

        handler.sendMessage(message) ;

    }

    public final void postValueEvent(AbstractScanner reader, int value, Object payload) {

        if( listeners.isEmpty() ) {
            return ;
        }

        ValueEvent eventArgs = new ValueEvent(this, reader, value, payload) ;
        Message message = handler.obtainMessage(4002, eventArgs) ;

        handler.sendMessage(message) ;

    }

    // endregion

    // region Internal Methods

    final synchronized EventListener peekListener() {

        // After clearListeners the list is gone, so a still-queued event is dropped.
        if (listeners == null) {
            return null;
        }

        // Only the most recently added listener receives events
        int i = listeners.size() - 1;
        if (i < 0) {
            return null;
        }

        // Example: after adding A and then B, B gets every event; removing B hands them back to A.
        return (EventListener) listeners.get(i);
    }

    // endregion
}
