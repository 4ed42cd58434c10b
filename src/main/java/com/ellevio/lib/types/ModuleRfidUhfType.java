/*
 * Identifies the installed UHF RFID module by numeric code. valueOf(int) scans a cached values()
 * array and returns None for unmatched codes.
 */
package com.ellevio.lib.types;

import com.ellevio.lib.common.CodedValue;

public enum ModuleRfidUhfType implements CodedValue {

    None(0, "None"),
    /**
     * Here codes equal ordinals, but valueOf compares getCode(), so reordering the constants keeps
     * lookups correct.
     */
    I900MA(1, "I900MA"),
    I2000MI(2, "I2000MI"),
    AT6EM(3, "AT6EM"),
    AT9200P(4, "AT9200P"),
    ATR500S(5, "ATR500S"),
    ATR2000S(6, "ATR2000S");

    private static final ModuleRfidUhfType[] mItems = ModuleRfidUhfType.values();

    private final int mCode;
    private final String mName;

    //
    // Constructor
    //

    ModuleRfidUhfType(int code, String name) {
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
        // Returns the label, e.g. "ATR500S" for ATR500S.
        return mName;
    }

    public static ModuleRfidUhfType valueOf(int code) {

        for (ModuleRfidUhfType item : mItems) {

            if (item.getCode() == code) {
                return item;
            }
        }

        // e.g. valueOf(7) returns None.
        return ModuleRfidUhfType.None;
    }
}
