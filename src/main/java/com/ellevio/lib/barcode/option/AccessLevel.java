/*
 * Maps the codes 0x01 to 0x04 to four access levels, each with a display label returned by
 * toString. fromCode turns a numeric code back into its constant.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum AccessLevel implements CodedValue {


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
    Level3(0x03, "Level 3"),

    /**
     * Level 4
     */
    Level4(0x04, "Level 4")

    ;

    public static AccessLevel[] copyValues() {
        return AccessLevel.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    AccessLevel(int code, String label) {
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
     * Scans the constants in declaration order for an equal code. No level uses code 0, so
     * fromCode(0), like fromCode(5), falls back to Level1.
     */
    public static AccessLevel fromCode(int code) {
        for (AccessLevel type : AccessLevel.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Level1;
    }
}
