/*
 * Holds the four Interleaved 2 of 5 security levels, each with an integer code and a display
 * label. getCode and toString expose those fields, and valueOf(int) maps a code back to a constant
 * by searching values(). An unmatched code returns Level1.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum I2of5SecurityLevel implements CodedValue {

    /**
     * The codes 0x00 to 0x03 are contiguous and unique.
     */
    Level0(0x00, "Level 0"), //
    Level1(0x01, "Level 1"), //
    Level2(0x02, "Level 2"), //
    Level3(0x03, "Level 3");

    private final int mCode;
    private final String mName;

    private I2of5SecurityLevel(final int code, final String name) {

        mCode = code;
        mName = name;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    // //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getCode() {

        return mCode;
    }

    @Override
    public String toString() {

        return mName;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    // //////////////////////////////////////////////////////////////////////////////////////

    public static I2of5SecurityLevel valueOf(final int code) {

        final I2of5SecurityLevel[] items = I2of5SecurityLevel.values();

        for (final I2of5SecurityLevel item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // The fallback is Level1, not Level0. For example, valueOf(4) returns Level1 even though
        // the code 0x00 exists.
        return I2of5SecurityLevel.Level1;
    }
}
