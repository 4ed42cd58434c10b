/*
 * Callback interface with the same three methods as the dispatch package's EventListener, except
 * that onTag takes a LegacyCommand instead of an RfidCommand.
 */
package com.ellevio.lib.reader.listener;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.LegacyCommand;

public interface ReaderListener {
    void    onString(String name, Object payload);
    void    onTag(ErrorCode tag, LegacyCommand info, String epc, String rssi, Object payload);
    void    onValue(int value, Object data);
}
