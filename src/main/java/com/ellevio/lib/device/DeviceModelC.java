package com.ellevio.lib.device;

import com.ellevio.lib.transport.BaseTransport;

public class DeviceModelC extends ButtonNotifyDevice {

    public DeviceModelC(BaseTransport transport) {
        super(transport);

        // Set after super() returns, so this class name replaces the tag that ButtonNotifyDevice
        // set.
        this.tag = DeviceModelC.class.getSimpleName();
    }

}
