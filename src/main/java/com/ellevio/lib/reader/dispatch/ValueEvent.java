/*
 * Carries a value event from EventDispatcher.postValueEvent to DispatchCallback, which calls
 * onValue(code, payload). The integer passed as value is stored in code. The reader is held only
 * for toString, and a null payload prints as NULL.
 */
package com.ellevio.lib.reader.dispatch;

import com.ellevio.lib.scanner.AbstractScanner;

import java.util.Locale;

final class ValueEvent {

    // region Fields

    private final AbstractScanner reader ;

    final int code ;
    final Object payload ;

    // endregion

    // region Constructors

    protected ValueEvent(EventDispatcher dispatcher, AbstractScanner reader, int value, Object payload) {
        this.reader = reader ;
        this.code = value ;
        this.payload = payload ;
    }

    // endregion

    // region Public Overrides

    @Override
    public final String toString() {
        return String.format(Locale.US, "[%s], %d, [%s]"
                , reader
                , code
                , payload == null ? "NULL" : payload)
                ;

    }

    // endregion

}
