/*
 * Maps a barcode module's serial protocol code to a constant with a descriptive label, and returns
 * Unknown for unmatched codes.
 */
package com.ellevio.lib.types;

import com.ellevio.lib.common.CodedValue;

public enum ModuleBarcodeProtocolType implements CodedValue {

    Unknown(0, "Unknown"),
    SSI(1, "Simple Serial Interface"),
    SPC(2, "Serial Programming Commands");

    private final int mCode;
    private final String mName;

    //
    // Constructor
    //

    private ModuleBarcodeProtocolType(int code, String name) {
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

    public static ModuleBarcodeProtocolType valueOf(int code) {

        // values() allocates a new array on each call, so every lookup copies the three constants
        // before scanning them.
        for (ModuleBarcodeProtocolType item : ModuleBarcodeProtocolType.values()) {

            if (item.getCode() == code) {
                return item;
            }
        }

        // Also reached for code 0.
        return ModuleBarcodeProtocolType.Unknown;
    }
}
