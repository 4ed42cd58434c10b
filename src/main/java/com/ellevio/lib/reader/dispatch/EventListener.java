/*
 * Receiver for dispatched reader events; when driven by DispatchCallback these run on the main
 * thread, and anything they throw is logged rather than rethrown.
 */
package com.ellevio.lib.reader.dispatch;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;

public interface EventListener {
    void    onString(String name, Object payload);
    void    onTag(ErrorCode tag, RfidCommand info, String epc, String rssi, Object payload);
    void    onValue(int value, Object data);
}
