/*
 * Names the four kinds of length restriction, coded 0x00 to 0x03, that LengthRange derives from
 * its two numbers. getCode returns the code, and toString returns the label that
 * LengthRange.toString puts first.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

/**
 * Length Type
 */
public enum LengthType implements CodedValue {


    /**
     * Any Length
     */
    AnyLength(0x00, "Any Length"),


    /**
     * One discrete Length
     */
    OneLength(0x01, "One discrete Length"),


    /**
     * Two discrete Length
     */
    TwoLength(0x02, "Two discrete Length"),


    /**
     * Length Within Range
     */
    Range(0x03, "Length Within Range")

    ;

    /**
     * Returns a new array of the constants in declaration order, so callers may change it without
     * affecting the enum.
     */
    public static LengthType[] copyValues() {
        return LengthType.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    LengthType(int code, String label) {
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
}
