/*
 * A ButtonNotifyDevice that adds no behavior of its own; it only sets its class name as the log
 * tag.
 */
package com.ellevio.lib.device;

import com.ellevio.lib.transport.BaseTransport;

public class DeviceModelA extends ButtonNotifyDevice {

    public DeviceModelA(BaseTransport transport) {
        super(transport);

        this.tag = DeviceModelA.class.getSimpleName();
    }

}
