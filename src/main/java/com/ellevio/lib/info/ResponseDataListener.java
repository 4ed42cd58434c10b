package com.ellevio.lib.info;

/**
 * Response Data Listener
 */
public interface ResponseDataListener
{
    /**
     * Execute handler for response data
     * @param cmdType Command Type
     * @param cmdNo Command Number
     * @param params Response Parameters
     */
    void onData( int cmdType, int cmdNo, byte[] params );
}
