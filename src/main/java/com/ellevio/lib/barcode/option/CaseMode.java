/*
 * Holds two letter-case choices coded 0x00 and 0x01, each labelled for display by toString.
 * fromCode maps a code back to its constant.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum CaseMode implements CodedValue {


    /**
     * Upper Case
     */
    UpperCase(0x00, "Upper Case"),

    /**
     * Lower Case
     */
    LowerCase(0x01, "Lower Case")

    ;

    public static CaseMode[] copyValues() {
        return CaseMode.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    CaseMode(int code, String label) {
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
     * Any code other than 0 or 1, for example 2, returns UpperCase, the same constant as code 0.
     */
    public static CaseMode fromCode(int code) {
        for (CaseMode type : CaseMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return UpperCase;
    }
}
