/*
 * Phone charging setting, no charging (0x00) or charging (0x01), with display names and a reverse
 * lookup from code.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum UsbChargerControl implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    NoCharging(0x00, "No Phone Charging"),
    Charging(0x01, "Phone Charging");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static UsbChargerControl[] mItems = values();

    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private UsbChargerControl(int code, String name) {
        mCode = code;
        mName = name;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getCode() {
        // Code matched by valueOf; NoCharging at 0x00 is also the fallback.
        return mCode;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public String toString() {
        // Returns display text such as "Phone Charging", which differs from the constant name.
        return mName;
    }

    /**
     * Scans the cached array. Any code other than 0x01 gives NoCharging: valueOf(1) gives
     * Charging, valueOf(2) gives NoCharging.
     */
    public static UsbChargerControl valueOf(int code) {
        for(UsbChargerControl item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return NoCharging;
    }

}
