/*
 * Enumerates the Interleaved 2 of 5 check digit verification choices, each with an integer code
 * and a display label. getCode and toString return the stored values, and valueOf(int) maps a code
 * back to a constant by a linear scan. Any unmatched code returns Disable.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum I2of5CheckDigitVerification implements CodedValue {

    /**
     * There are three codes, 0x00 to 0x02, and each is used once.
     */
    Disable(0x00, "Disable"), //
    USSCheckDigit(0x01, "USS Check Digit"), //
    OPCCCheckDigit(0x02, "OPCC Check Digit");

    private final int mCode;
    private final String mName;

    private I2of5CheckDigitVerification(final int code, final String name) {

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

    public static I2of5CheckDigitVerification valueOf(final int code) {

        final I2of5CheckDigitVerification[] items = I2of5CheckDigitVerification.values();

        // The loop stops at the first constant whose code equals the argument.
        for (final I2of5CheckDigitVerification item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // For example, valueOf(2) returns OPCCCheckDigit, while valueOf(3) and valueOf(-1) both
        // return Disable, the same as valueOf(0).
        return I2of5CheckDigitVerification.Disable;
    }
}
