/*
 * Holds two ISBN formats, ISBN-10 at code 0x00 and ISBN-13 at 0x01, labelled by toString. fromCode
 * turns a code back into the constant.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum IsbnFormat implements CodedValue {


    /**
     * ISBN-10
     */
    ISBN10(0x00, "ISBN-10"),

    /**
     * ISBN-13
     */
    ISBN13(0x01, "ISBN-13")

    ;

    public static IsbnFormat[] copyValues() {
        return IsbnFormat.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    IsbnFormat(int code, String label) {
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
     * The codes are not digit counts, so fromCode(13) matches nothing and returns ISBN10.
     */
    public static IsbnFormat fromCode(int code) {
        for (IsbnFormat type : IsbnFormat.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return ISBN10;
    }
}
