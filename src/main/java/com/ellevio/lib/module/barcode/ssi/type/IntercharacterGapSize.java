/*
 * Holds the two intercharacter gap sizes, each paired with an integer code and a display label.
 * getCode and toString read those fields, and valueOf(int) maps a code back to a constant by
 * scanning values(). Codes other than the two defined ones resolve to Normal.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum IntercharacterGapSize implements CodedValue {

    /**
     * Unlike most of the other enums here, the codes are 0x06 and 0x0A rather than starting at
     * zero, so valueOf(0) finds no match.
     */
    Normal(0x06, "Normal"), //
    Large(0x0A, "Large");

    private final int mCode;
    private final String mName;

    private IntercharacterGapSize(final int code, final String name) {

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

    public static IntercharacterGapSize valueOf(final int code) {

        final IntercharacterGapSize[] items = IntercharacterGapSize.values();

        for (final IntercharacterGapSize item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // For example, valueOf(0x0A) returns Large, while valueOf(0), valueOf(7) and valueOf(0x06)
        // all return Normal.
        return IntercharacterGapSize.Normal;
    }
}
