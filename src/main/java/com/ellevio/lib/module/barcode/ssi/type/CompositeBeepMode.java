/*
 * Enumerates the beep options for composite barcode reads, each with an integer code and a display
 * label. getCode and toString read the stored fields, and valueOf(int) maps a code back to a
 * constant. A code that no constant carries falls back to BeepAsEach.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum CompositeBeepMode implements CodedValue {

    /**
     * The codes are 0x00, 0x01 and 0x02, each used once.
     */
    SingleBeep(0x00, "Single Beep After Both are Decoded"), //
    BeepAsEach(0x01, "Beep as Each Code Type is Decoded"), //
    DoubleBeep(0x02, "Double Beep After Both are Decoded");

    private final int mCode;
    private final String mName;

    private CompositeBeepMode(final int code, final String name) {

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

    public static CompositeBeepMode valueOf(final int code) {

        final CompositeBeepMode[] items = CompositeBeepMode.values();

        // The loop walks values() in declaration order and returns at the first equal code.
        for (final CompositeBeepMode item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // The fallback is the middle constant, not the one with code 0x00. For example, valueOf(3)
        // and valueOf(-1) both return BeepAsEach, while valueOf(0) returns SingleBeep.
        return CompositeBeepMode.BeepAsEach;
    }
}
