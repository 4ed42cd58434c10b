/*
 * Names the two communication modes, ASCII and hex, coded 0x00 and 0x01, each with a display name
 * and a reverse lookup from code.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum CommType implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    ASCII(0x00, "ASCII Mode"),
    HEX(0x01, "Hex Mode");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static CommType[] mItems = values();

    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private CommType(int code, String name) {
        mCode = code;
        mName = name;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getCode() {
        return mCode;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public String toString() {
        // Returns the display name, so ASCII prints as "ASCII Mode" and Enum.valueOf(String)
        // cannot read that text back.
        return mName;
    }

    /**
     * Scans the cached constant array. Any code other than 0x00 or 0x01 falls back to ASCII:
     * valueOf(0x01) gives HEX, valueOf(5) gives ASCII.
     */
    public static CommType valueOf(int code) {
        for (final CommType item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return ASCII;
    }
}
