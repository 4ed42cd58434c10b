/*
 * Holds two symbol sizes with non-consecutive codes, Normal at 0x06 and Large at 0x0A, which is
 * decimal 10. getCode returns these values and fromCode maps them back.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum SymbolSize implements CodedValue {


    /**
     * Normal
     */
    Normal(0x06, "Normal"),

    /**
     * Large
     */
    Large(0x0A, "Large")

    ;

    public static SymbolSize[] copyValues() {
        return SymbolSize.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    SymbolSize(int code, String label) {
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
     * Codes between or outside these two, such as 0 or 8, return Normal.
     */
    public static SymbolSize fromCode(int code) {
        for (SymbolSize type : SymbolSize.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Normal;
    }
}
