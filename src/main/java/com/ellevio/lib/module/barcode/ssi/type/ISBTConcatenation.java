/*
 * Lists the ISBT concatenation choices (off, on, automatic), each with an integer code and a
 * display label. getCode and toString return the stored values, and valueOf(int) converts a code
 * back to a constant by linear search. Codes with no matching constant return Disable.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum ISBTConcatenation implements CodedValue {

    /**
     * The codes 0x00 to 0x02 are in declaration order and each is used once.
     */
    Disable(0x00, "Disable"), //
    Enable(0x01, "Enable"), //
    Autodiscriminate(0x02, "Autodiscriminate");

    private final int mCode;
    private final String mName;

    private ISBTConcatenation(final int code, final String name) {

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

    public static ISBTConcatenation valueOf(final int code) {

        final ISBTConcatenation[] items = ISBTConcatenation.values();

        for (final ISBTConcatenation item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // For example, valueOf(1) returns Enable, while valueOf(3) returns Disable.
        return ISBTConcatenation.Disable;
    }
}
