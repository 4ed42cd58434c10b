/*
 * Lists the four linear-barcode security levels, each with an integer code and a display label.
 * getCode and toString return the stored values, and valueOf(int) maps a code back by scanning the
 * constants. An unmatched code returns Level1.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum LinearSecurityLevel implements CodedValue {

    /**
     * The codes start at 0x01, so 0x00 is treated like any other unknown code.
     */
    Level1(0x01, "Level 1"), //
    Level2(0x02, "Level 2"), //
    Level3(0x03, "Level 3"), //
    Level4(0x04, "Level 4");

    private final int mCode;
    private final String mName;

    private LinearSecurityLevel(final int code, final String name) {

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

    public static LinearSecurityLevel valueOf(final int code) {

        final LinearSecurityLevel[] items = LinearSecurityLevel.values();

        for (final LinearSecurityLevel item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // For example, valueOf(0) and valueOf(5) both return Level1, the same as valueOf(1).
        return LinearSecurityLevel.Level1;
    }
}
