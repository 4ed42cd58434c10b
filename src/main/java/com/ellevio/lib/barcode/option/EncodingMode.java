/*
 * Holds four encoding modes coded 0x00 to 0x03, with Autodiscriminate first at code 0. Each
 * constant stores its code for getCode and its display label for toString, and fromCode performs
 * the reverse lookup.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum EncodingMode implements CodedValue {


    /**
     * Autodiscriminate (or Smart mode)
     */
    Autodiscriminate(0x00, "Autodiscriminate (or Smart mode)"),

    /**
     * Raw Format
     */
    RawFormat(0x01, "Raw Format"),

    /**
     * Alphanumeric Encoding
     */
    AlphanumericEncoding(0x02, "Alphanumeric Encoding"),

    /**
     * Numeric Encoding
     */
    NumericEncoding(0x03, "Numeric Encoding")

    ;

    public static EncodingMode[] copyValues() {
        return EncodingMode.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    EncodingMode(int code, String label) {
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
     * Iterates a copy of the constants in declaration order and returns the first one with an
     * equal code. Codes outside 0 to 3 return Autodiscriminate.
     */
    public static EncodingMode fromCode(int code) {
        for (EncodingMode type : EncodingMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Autodiscriminate;
    }
}
