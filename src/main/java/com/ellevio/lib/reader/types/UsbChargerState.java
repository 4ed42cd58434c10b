/*
 * USB charger connection state, release (0x00) or insert (0x01), carried in USB charger events
 * along with a reverse lookup from code.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum UsbChargerState implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    Release(0x00, "Release"),
    Insert(0x01, "Insert");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static UsbChargerState[] mItems = values();

    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private UsbChargerState(int code, String name) {
        mCode = code;
        mName = name;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getCode() {
        // Code matched by valueOf; Release at 0x00 is also the fallback.
        return mCode;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public String toString() {
        // The display names equal the constant names, so this text also parses with
        // Enum.valueOf(String).
        return mName;
    }

    /**
     * Scans the cached array. Unmatched codes fall back to Release: valueOf(0x01) gives Insert,
     * valueOf(0x02) gives Release.
     */
    public static UsbChargerState valueOf(int code) {
        for(UsbChargerState item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return Release;
    }

}
