/*
 * Carries a tag event from EventDispatcher.postTagEvent to DispatchCallback, which unpacks it into
 * onTag. The constructor renames its inputs: code goes to tag, cmd to info, epc to name and rssi
 * to value. The reader is held only for toString, which the error log uses, and a null payload
 * prints as NULL.
 */
package com.ellevio.lib.reader.dispatch;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.scanner.AbstractScanner;

import java.util.Locale;

final class TagEvent {

    // region Fields

    private final AbstractScanner reader ;

    final ErrorCode tag ;
    final RfidCommand info ;
    /**
     * Holds the EPC string given to the constructor.
     */
    final String name ;
    /**
     * Holds the RSSI string given to the constructor.
     */
    final String value ;
    final Object payload ;

    // endregion

    // region Constructors

    protected TagEvent(EventDispatcher dispatcher, AbstractScanner reader, ErrorCode code, RfidCommand cmd, String epc, String rssi, Object payload) {
        this.reader = reader ;
        this.tag = code ;
        this.info = cmd ;
        this.name = epc ;
        this.value = rssi ;
        this.payload = payload ;
    }

    // endregion

    // region Public Overrides

    @Override
    public final String toString() {
        return String.format(Locale.US, "[%s], %s, %s, [%s], [%s], [%s]"
                , reader
                , tag
                , info
                , name
                , value
                , payload == null ? "NULL" : payload)
                ;

    }

    // endregion

}
