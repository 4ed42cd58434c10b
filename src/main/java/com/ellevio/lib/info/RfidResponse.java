/*
 * Wraps a device reply as a result code plus an optional payload. The byte[] constructor has
 * parseResultCode decode the first four bytes into an ErrorCode and copies every byte after them
 * into payload. The ErrorCode constructor builds a reply with no payload. Callers read both parts
 * through the getters, and toString shows the code with the payload in hex.
 */
package com.ellevio.lib.info;

import com.ellevio.lib.util.HexaUtil;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.reader2.Logger;

import java.util.Locale;

import lombok.SneakyThrows;

/**
 * Response Structure
 */
public class RfidResponse
{
    ///////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////

    private static final String TAG = "c";

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private ErrorCode   resultCode; // Result Code
    private byte[]      payload;    // Payload

    ///////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param status
     */
    public RfidResponse( ErrorCode status ){
        this.resultCode = status;
        this.payload = null;
    }

    /**
     * Constructor
     * @param raw
     */
    public RfidResponse( byte[] raw ){
        // This runs before raw.length is read, so a null or shorter-than-four array throws inside
        // parseResultCode and never reaches the length check on the next line.
        this.resultCode = parseResultCode( raw );
        // Exactly four bytes leave payload null rather than empty. A 6-byte reply gives a 2-byte
        // payload holding raw[4] and raw[5].
        if( raw.length > 4 ){
            this.payload = new byte[raw.length - 4];
            System.arraycopy( raw, 4, this.payload, 0, raw.length - 4);
        }
        else{
            this.payload = null;
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Get Result Code
     * @return Result Code
     */
    public final ErrorCode getResultCode(){
        return this.resultCode;
    }

    /**
     * Get Payload
     * @return Payload
     */
    public final byte[] getPayload(){
        return this.payload;
    }

    // Convert to string
    @Override
    public String toString(){
        return String.format( Locale.US, "%s, [%s]", this.resultCode, HexaUtil.toString(this.payload) );
    }

    /**
     * Parse Result Code from the first 4 bytes
     * @param raw Raw
     * @return @c ErrorCode
     */
    @SneakyThrows
    public static ErrorCode parseResultCode( byte[] raw ){

        // @SneakyThrows lets this checked Exception escape without a throws clause, so callers of
        // the byte[] constructor can receive it too.
        if( raw == null || raw.length < 4 ){
            throw new Exception( "Invalid response data" );
        }

        ErrorCode status = ErrorCode.fromCode(
                BitConvert.toInteger( raw, 0, 4, 16 ) );

        Logger.info( TAG, 8,
                "INFO. getResultCode([%s]) - [%s]", HexaUtil.toString(raw), status );

        return status;
    }
}
