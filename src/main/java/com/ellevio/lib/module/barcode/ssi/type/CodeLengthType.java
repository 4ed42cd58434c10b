/*
 * Names the four kinds of length restriction that CodeLength can hold, each with an integer code
 * and a display label. getCode and toString return the stored code and label, and valueOf(int)
 * maps a code back to a constant by a linear scan.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum CodeLengthType implements CodedValue {

    /**
     * The codes 0x00 to 0x03 are contiguous and unique, in declaration order.
     */
    AnyLength(0x00, "Any Length"), //
    OneLength(0x01, "One discrete Length"), //
    TwoLength(0x02, "Two discrete Length"), //
    Range(0x03, "Length Within Range");

    private final int mCode;
    private final String mName;

    private CodeLengthType(final int code, final String name) {

        mCode = code;
        mName = name;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    // //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getCode() {

        return mCode;
    }

    @Override
    public String toString() {

        return mName;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    // //////////////////////////////////////////////////////////////////////////////////////

    public static CodeLengthType valueOf(final int code) {

        final CodeLengthType[] items = CodeLengthType.values();

        for (final CodeLengthType item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // Unknown codes return AnyLength, the same type that CodeLength uses when both lengths are
        // zero. For example, valueOf(9) gives AnyLength.
        return CodeLengthType.AnyLength;
    }
}
