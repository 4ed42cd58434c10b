/*
 * Enumerates the Code 11 check digit verification choices (off, one digit, two digits), each with
 * an integer code and a display label. getCode and toString return those stored values, and
 * valueOf(int) maps a code back to a constant by scanning values(). Unmatched codes resolve to
 * Disable.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum Code11CheckDigitVerification implements CodedValue {

    /**
     * The label text is what toString returns for Disable, so any display built from toString
     * shows it exactly as written.
     */
    Disable(0x00, "Diable"), //
    OneCheckDigit(0x01, "One Check Digit"), //
    TwoCheckDigit(0x02, "Two Check Digits");

    private final int mCode;
    private final String mName;

    private Code11CheckDigitVerification(final int code, final String name) {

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

    public static Code11CheckDigitVerification valueOf(final int code) {

        final Code11CheckDigitVerification[] items = Code11CheckDigitVerification.values();

        // The loop stops at the first constant whose getCode equals the argument. With codes 0x00
        // to 0x02 each used once, that is also the only match.
        for (final Code11CheckDigitVerification item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // For example, valueOf(2) gives TwoCheckDigit, while valueOf(3) gives Disable.
        return Code11CheckDigitVerification.Disable;
    }
}
