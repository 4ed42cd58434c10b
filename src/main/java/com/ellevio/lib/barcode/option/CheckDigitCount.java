/*
 * Holds two check-digit counts with zero-based codes: 0x00 means one digit and 0x01 means two.
 * toString gives the label and fromCode reverses the mapping.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum CheckDigitCount implements CodedValue {


    /**
     * One
     */
    OneCheckDigit(0x00, "One"),

    /**
     * Two
     */
    TwoCheckDigit(0x01, "Two")

    ;

    public static CheckDigitCount[] copyValues() {
        return CheckDigitCount.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    CheckDigitCount(int code, String label) {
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
     * Unmatched codes return OneCheckDigit, including 2, which is not the code of TwoCheckDigit.
     */
    public static CheckDigitCount fromCode(int code) {
        for (CheckDigitCount type : CheckDigitCount.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return OneCheckDigit;
    }
}
