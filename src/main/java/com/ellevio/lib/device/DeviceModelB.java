/*
 * A reader model whose module is a DeviceAdapter over the same transport, so commands go through a
 * StubTransport. Its release and state-change callbacks only log. Its setters do nothing, and its
 * getters return null or zero without contacting the device. It extends the BaseReader from the
 * rfid.reader package, not the one in this package.
 */
package com.ellevio.lib.device;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.device2.DeviceAdapter;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.transport.BaseTransport;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.reader2.Logger;

import java.util.Date;

public class DeviceModelB extends BaseReader {

    public DeviceModelB(BaseTransport transport) {
        super(transport);

        // Initialize.
        this.tag = DeviceModelB.class.getSimpleName();
        // Replaces the module with a DeviceAdapter, which wraps this transport in a StubTransport.
        this.module = new DeviceAdapter(transport);
    }

    @Override
    public final void release() {
        Logger.info(this.tag, 6, "INFO. destroy()");
    }

    @Override
    public final void onStateChanged(ConnectionState state, Object extra) {
        Logger.info(this.tag, 6, "EVENT. onStateChanged(%s)", state);
    }

    @Override
    public final void setAutoOffTime(int power) {
    }

    @Override
    public final void setOperationMode(ScanMode mode) {
    }

    @Override
    public final void setTime(Date mode) {
    }

    @Override
    public final void setEnabled(boolean bEnable) {
    }

    /**
     * This and the three data-management methods below return null rather than an ErrorCode, so
     * callers must accept null as a result.
     */
    @Override
    public final ErrorCode reset() {
        return null;
    }

    @Override
    public final ErrorCode defaultParameter() {
        return null;
    }

    @Override
    public final ErrorCode loadStoredData() {
        return null;
    }

    @Override
    public final ErrorCode removeAllStoredData() {
        return null;
    }

    /**
     * Always 0, whatever state the device is in.
     */
    @Override
    public final int getBatteryState() {
        return 0;
    }

    @Override
    public final int getAutoOffTime() {
        return 0;
    }

    @Override
    public final int getStoredTagCount() {
        return 0;
    }

    /**
     * Null rather than a ScanMode; the time and hardware id getters below also return null.
     */
    @Override
    public final ScanMode getOperationMode() {
        return null;
    }

    @Override
    public final Date getTime() {
        return null;
    }

    @Override
    public final String getHardwareId() {
        return null;
    }

}
