/*
 * Abstract base for readers holding a transport given at construction; subclasses supply isReady,
 * execute and the methods CommandResponseParser requires. Both fields are public and mutable.
 */
package com.ellevio.lib.device3;

import com.ellevio.lib.info.CommandResponseParser;
import com.ellevio.lib.transport.BaseTransport;

/**
 *
 * Base Reader Class
 *
 */
public abstract class BaseReader implements CommandResponseParser {

    public String logTag = BaseReader.class.getSimpleName();

    public BaseTransport transport;

    public BaseReader(BaseTransport transport)
    {
        this.transport = transport;
    }

    public abstract boolean isReady();

    public abstract void execute();
}
