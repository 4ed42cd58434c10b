/*
 * Identifies the installed HF RFID module by code, with None serving as both the code-0 entry and
 * the fallback for unmatched codes.
 */
package com.ellevio.lib.types;

import com.ellevio.lib.common.CodedValue;

public enum ModuleRfidHfType implements CodedValue {

    None(0, "None"),
    /**
     * Codes are not ordinals: ATSRNFC has ordinal 1 but code 7, so valueOf(1) returns None.
     */
    ATSRNFC(7, "AT SR NFC");

    private static final ModuleRfidHfType[] mItems = ModuleRfidHfType.values();

    private final int mCode;
    private final String mName;

    //
    // Constructor
    //

    ModuleRfidHfType(int code, String name) {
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
        return mName;
    }

    public static ModuleRfidHfType valueOf(int code) {

        for (ModuleRfidHfType item : mItems) {

            if (item.getCode() == code) {
                return item;
            }
        }

        return ModuleRfidHfType.None;
    }
}
