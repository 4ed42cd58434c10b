/*
 * Maps buzzer volume settings Off, Low and High to integer codes 0x00 to 0x02. Each constant
 * carries a display name returned by toString, and valueOf(int) looks a constant up from its code.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum BuzzerState implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    Off(0x00, "Off"),
    Low(0x01, "Low"),
    High(0x02, "High");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static BuzzerState[] mItems = values();

    /**
     * Code that valueOf(int) matches against; it is kept apart from ordinal().
     */
    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private BuzzerState(int code, String name) {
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
        return mName;
    }

    /**
     * Scans the cached array from values(), since values() clones a fresh array on each call. An
     * unknown code falls back to Off instead of throwing: valueOf(0x02) gives High, valueOf(9)
     * gives Off.
     */
    public static BuzzerState valueOf(int code) {
        for (final BuzzerState item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return Off;
    }

}
