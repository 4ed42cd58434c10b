package com.ellevio.lib.info;

import com.ellevio.lib.common.ErrorCode;

/**
 * Command Response Parser
 */
public interface CommandResponseParser
{
    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Parse Command Status
     * @param cmdType
     * @param cmdNo
     * @param raw
     * @return
     */
    ErrorCode sendAction( byte cmdType, byte cmdNo, byte[] raw );

    /**
     * Parse Command Response
     * @param cmdType
     * @param cmdNo
     * @param raw
     * @param rawSize
     * @return
     */
    RfidResponse sendCommand( byte cmdType, byte cmdNo, byte[] raw, int rawSize );
}
