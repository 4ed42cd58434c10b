/*
 * Enumerates known device models by numeric code with a display name. valueOf(int) scans a cached
 * values() array and returns Unknown for any code not listed, as well as for 0 itself.
 */
package com.ellevio.lib.types;

import com.ellevio.lib.common.CodedValue;

public enum DeviceType implements CodedValue {

    Unknown(0, "Unknown"),
    AT911(1, "AT911"),
    AT911N(2, "AT911N"),
    AT511(3, "AT511"),
    AT311(4, "AT311"),
    AT312(5, "AT312"),

    AT911_HILTI_US(6, "AT911(HILTI[US])"),
    AT911_HILTI_EU(7, "AT911(HILTI[EU])"),
    XCRF1003(8, "XCRF1003 (INVENGO)"),
    AT911N_HILTI_US(9, "AT911N(HILTI[US])"),
    AT911N_HILTI_EU(10, "AT911N(HILTI[EU])"),

    AT870A(11, "AT870A"),

    AT288(12, "AT288"),
    AT188(13, "AT188"),
    /**
     * These two constants are the only ones DeviceUtil.isRfPrisma treats as true.
     */
    RFBlaster(14, "RF Blaster"),
    RFPrisma(15, "RF Prisma"),

    AT288N(16, "AT288N"),
    AT188N(17, "AT188N"),

    AT388(18, "AT388"),

    ATS100(19, "ATS100"),

    ASR250G(20, "ASR-250G"),

    ATD100(21, "ATD100");

    private final int mCode;
    private final String mName;

    private static final DeviceType[] mItems = DeviceType.values();

    //
    // Constructor
    //

    DeviceType(int code, String name) {
        mCode = code;
        mName = name;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    //
    // Methods
    //

    @Override
    public String toString() {
        // Returns the display label, not the constant name, e.g. "RF Blaster" for RFBlaster.
        return mName;
    }

    public static DeviceType valueOf(int code) {

        for (DeviceType item : mItems) {

            if (item.getCode() == code) {
                return item;
            }
        }

        // Unlisted codes map to Unknown, e.g. valueOf(22) returns Unknown, whose toString gives
        // "Unknown".
        return DeviceType.Unknown;
    }
}
