/*
 * Implements the reader's command interface without any I/O. isReady always reports false, execute
 * only logs, and both send methods return null, so every request made through it yields no
 * response.
 */
package com.ellevio.lib.device.stub;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.info.RfidResponse;
import com.ellevio.lib.device3.BaseReader;
import com.ellevio.lib.transport.BaseTransport;
import com.ellevio.lib.reader2.Logger;

public final class StubTransport extends BaseReader {

    public StubTransport(BaseTransport transport) {
        super(transport);

        // Uses the fully qualified class name as the tag, unlike the simple names used by the
        // device classes.
        this.logTag = this.getClass().getName();
    }

    @Override
    public final boolean isReady() {
        Logger.debug(this.logTag, 7, "()");
        return false;
    }

    @Override
    public final void execute() {
        Logger.debug(this.logTag, 7, "()");
    }

    /**
     * No argument is read; the result is null for any input.
     */
    @Override
    public final RfidResponse sendCommand(byte commandField, byte status, byte[] dataField, int offset) {
        return null;
    }

    @Override
    public final ErrorCode sendAction(byte commandField, byte status, byte[] dataField) {
        return null;
    }

}
