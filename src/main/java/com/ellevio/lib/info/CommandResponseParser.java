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
    ErrorCode parseStatus( byte cmdType, byte cmdNo, byte[] raw );

    /**
     * Parse Command Response
     * @param cmdType
     * @param cmdNo
     * @param raw
     * @param rawSize
     * @return
     */
    RfidResponse parseResponse( byte cmdType, byte cmdNo, byte[] raw, int rawSize );
}
