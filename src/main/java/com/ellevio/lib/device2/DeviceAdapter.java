/*
 * A Protocol whose transport is a StubTransport wrapping the supplied transport. It reports an
 * empty version string.
 */
package com.ellevio.lib.device2;

import com.ellevio.lib.device.stub.StubTransport;
import com.ellevio.lib.f.protocol.Protocol;
import com.ellevio.lib.transport.BaseTransport;
import com.ellevio.lib.reader2.Logger;

public final class DeviceAdapter extends Protocol {

    public DeviceAdapter(BaseTransport transport) {
        this.tag = this.getClass().getName();
        this.transport = new StubTransport(transport);
    }

    @Override
    public final String getVersion() {
        // Always empty; the value is logged at level 7 before being returned.
        String name = "";
        Logger.debug(this.tag, 7, "() - [%s]", name);
        return name;
    }

}
