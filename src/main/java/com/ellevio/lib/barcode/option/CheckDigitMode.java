/*
 * Lists three check-digit modes coded 0x00 to 0x02. Unlike CheckDigitCount, code 0 disables
 * checking and codes 1 and 2 equal the digit count. getCode, toString and fromCode convert between
 * constant, code and label.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum CheckDigitMode implements CodedValue {


    /**
     * Diable
     */
    Disable(0x00, "Diable"),

    /**
     * One Check Digit
     */
    OneCheckDigit(0x01, "One Check Digit"),

    /**
     * Two Check Digits
     */
    TwoCheckDigit(0x02, "Two Check Digits")

    ;

    public static CheckDigitMode[] copyValues() {
        return CheckDigitMode.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    CheckDigitMode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final int getCode() {
        return code;
    }

    @Override
    public final String toString() {
        return label;
    }

    /**
     * Scans in declaration order, and any code outside 0 to 2 returns Disable.
     */
    public static CheckDigitMode fromCode(int code) {
        for (CheckDigitMode type : CheckDigitMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Disable;
    }
}
