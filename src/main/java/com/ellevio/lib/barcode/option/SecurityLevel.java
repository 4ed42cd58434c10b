/*
 * Maps codes 0x01 to 0x04 to four security levels, each labelled "Security Level n" by toString.
 * fromCode converts a code back into its constant.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum SecurityLevel implements CodedValue {


    /**
     * Security Level 1
     */
    Level1(0x01, "Security Level 1"),

    /**
     * Security Level 2
     */
    Level2(0x02, "Security Level 2"),

    /**
     * Security Level 3
     */
    Level3(0x03, "Security Level 3"),

    /**
     * Security Level 4
     */
    Level4(0x04, "Security Level 4")

    ;

    public static SecurityLevel[] copyValues() {
        return SecurityLevel.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    SecurityLevel(int code, String label) {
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
     * Unknown codes, including 0, return Level3, a middle level rather than the first constant. So
     * fromCode(7) equals fromCode(3).
     */
    public static SecurityLevel fromCode(int code) {
        for (SecurityLevel type : SecurityLevel.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Level3;
    }
}
