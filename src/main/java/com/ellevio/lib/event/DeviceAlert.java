package com.ellevio.lib.event;

import com.ellevio.lib.common.CodedValue;
import java.util.Locale;

/**
 * 
 * Device Alerts
 *
 */
public enum DeviceAlert implements CodedValue {

    /**
     *
     * Unknown alert
     */
    Unknown(0, "Unknown"),

    /**
     *
     * Over Heat RFID Module
     */
    OverHeatRFID(0x0307, "The RFID module is overheated."),

    /**
     *
     * Low battery
     */
    LowBattery(0xFFFE, "Low Battery. The device needs to be charged.");

    private static final DeviceAlert[] VALUES = values();
    private final int               code;
    private final String label;

    private DeviceAlert(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        // Prints the code as at least four uppercase hex digits, e.g. OverHeatRFID gives "0307:The
        // RFID module is overheated."
        return String.format(Locale.US, "%04X:%s", this.code, label);
    }

    /**
     * Returns the alert for the given code, or Unknown if none matches.
     */
    public static DeviceAlert fromCode(int code) {
        for (DeviceAlert o : VALUES)
            if (o.code == code)
                return o;

        // Unmatched codes map to Unknown, whose own code is 0, so the incoming value is lost after
        // the lookup.
        return Unknown;
    }
}
