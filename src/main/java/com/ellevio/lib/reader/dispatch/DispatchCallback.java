/*
 * Runs on the main looper and turns each message queued by EventDispatcher into a call on that
 * dispatcher's current listener. The message code picks the event type (4000 string, 4001 tag,
 * 4002 value, the same codes the post methods send), and msg.obj carries the matching event
 * object. The listener is looked up when the message is handled, not when it was posted. So the
 * newest listener at delivery time gets the event, and an event with no listener is dropped.
 */
package com.ellevio.lib.reader.dispatch;

import android.os.Handler;
import android.os.Message;

import com.ellevio.lib.reader2.Logger;

final class DispatchCallback implements Handler.Callback {

    // region Fields

    private EventDispatcher dispatcher ;

    // endregion

    // region Constructors

    DispatchCallback(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    // endregion

    // region Implementation of Handler.Callback

    @Override
    public final boolean handleMessage(Message msg) {

        switch( msg.what ) {

            case 4000: // string event

                StringEvent stringEvent = (StringEvent) msg.obj ;
                EventListener stringListener = dispatcher.peekListener() ;

                // Null when the dispatcher has no listeners or was cleared after this message was
                // queued; the event is then discarded but still reported as handled.
                if( stringListener != null ) {
                    try {
                        stringListener.onString(stringEvent.name, stringEvent.payload);
                    }
                    catch( Exception ex ) {
                        // Exceptions from listener code are logged and swallowed here, so they
                        // never escape into the main looper's message loop.
                        Logger.error(dispatcher.logTag, ex, "ERROR. %s([%s])", new Object[]{Logger.getMethodName(), stringEvent}) ;

                    }
                }
                return true ;

            case 4001: // tag event

                TagEvent tagEvent = (TagEvent) msg.obj ;
                EventListener tagListener = dispatcher.peekListener() ;

                if( tagListener != null )
                {
                    try {
                        // The event stores the EPC in name and the RSSI in value, and these land
                        // in the listener's epc and rssi parameters.
                        tagListener.onTag( tagEvent.tag, tagEvent.info, tagEvent.name, tagEvent.value, tagEvent.payload) ;
                    }
                    catch( Exception ex ) {
                        Logger.error(dispatcher.logTag, ex, "ERROR. %s([%s])", new Object[]{Logger.getMethodName(), tagEvent}) ;

                    }
                }
                return true ;

            case 4002: // value event

                ValueEvent valueEvent = (ValueEvent) msg.obj ;
                EventListener valueListener = dispatcher.peekListener() ;

                if( valueListener != null )
                {
                    try {
                        valueListener.onValue(valueEvent.code, valueEvent.payload) ;
                    }
                    catch( Exception ex ) {
                        Logger.error(dispatcher.logTag, ex, "ERROR. %s([%s])", new Object[]{Logger.getMethodName(), valueEvent}) ;

                    }
                }
                return true ;

            default:
                // Returning false lets the Handler fall through to its own handleMessage for codes
                // this callback does not own.
                return false ;
        }


    }

    // endregion

}
