package com.ellevio.lib.reader.listener;

import com.ellevio.lib.common.ReaderModule;
import com.ellevio.lib.reader.ReaderDevice;
import com.ellevio.lib.info.CommandResponseParser;

/**
 * Base for handlers of incoming reader data. Subclasses parse it in onData and report through
 * listener.
 */
public abstract class TagReader {

    // region Fields

    protected String logTag = getClass().getName();

    protected int timeout ;

    protected ReaderListener listener ;
    protected ReaderDevice dispatcher ;

    /**
     * transport and parser are fixed at construction and reachable only through the getters.
     */
    private CommandResponseParser parser ;
    private ReaderModule transport ;

    // endregion

    // region Constructors

    public TagReader(ReaderDevice dispatcher, ReaderModule transport, CommandResponseParser parser, ReaderListener listener) {

        this.dispatcher = dispatcher ;
        this.transport = transport ;
        // The default timeout is 3000. Subclasses may change it because the field is protected.
        this.timeout = 3000 ;
        this.parser = parser ;
        this.listener = listener ;

    }

    // endregion

    // region Public Methods

    public abstract void onData(int messageType, byte[] data) ;

    // endregion

    // region Public Properties

    public final ReaderModule getTransport() {
        return this.transport ;
    }

    public final CommandResponseParser getParser() {
        return this.parser ;
    }

    // endregion

}
