/*
 * Carries a string event from EventDispatcher.postStringEvent to DispatchCallback, which passes
 * name and payload to onString. The reader is held only for toString, which the error log uses; a
 * null payload prints as NULL.
 */
package com.ellevio.lib.reader.dispatch;

import com.ellevio.lib.scanner.AbstractScanner;

import java.util.Locale;

final class StringEvent {

    // region Fields

    private final AbstractScanner reader ;

    final String name ;
    final Object payload ;

    // endregion

    // region Constructors

    protected StringEvent(EventDispatcher dispatcher, AbstractScanner reader, String name, Object payload) {
        this.reader = reader ;
        this.name = name ;
        this.payload = payload ;
    }

    // endregion

    // region Public Overrides

    @Override
    public final String toString() {
        return String.format(Locale.US, "[%s], [%s], [%s]"
                , reader
                , name
                , payload == null ? "NULL" : payload)
                ;

    }

    // endregion

}
