/*
 * Holds four confidence levels whose codes equal their level numbers, 0x00 to 0x03. getCode
 * supplies the number, toString the label, and fromCode the reverse lookup.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum ConfidenceLevel implements CodedValue {


    /**
     * Level 0
     */
    Level0(0x00, "Level 0"),

    /**
     * Level 1
     */
    Level1(0x01, "Level 1"),

    /**
     * Level 2
     */
    Level2(0x02, "Level 2"),

    /**
     * Level 3
     */
    Level3(0x03, "Level 3")

    ;

    public static ConfidenceLevel[] copyValues() {
        return ConfidenceLevel.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    ConfidenceLevel(int code, String label) {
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
     * A code outside 0 to 3 returns Level1, not Level0. For example, fromCode(4) gives Level1
     * while fromCode(0) gives Level0.
     */
    public static ConfidenceLevel fromCode(int code) {
        for (ConfidenceLevel type : ConfidenceLevel.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Level1;
    }
}
