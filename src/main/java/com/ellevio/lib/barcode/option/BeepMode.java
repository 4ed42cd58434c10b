/*
 * Names three beep behaviours under codes 0x00 to 0x02. getCode exposes each numeric code and
 * toString gives a readable label, while fromCode turns a code back into a constant.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum BeepMode implements CodedValue {


    /**
     * Single Beep After Both are Decoded
     */
    SingleBeep(0x00, "Single Beep After Both are Decoded"),

    /**
     * Beep as Each Code Type is Decoded
     */
    BeepAsEach(0x01, "Beep as Each Code Type is Decoded"),

    /**
     * Double Beep After Both are Decoded
     */
    DoubleBeep(0x02, "Double Beep After Both are Decoded")

    ;

    public static BeepMode[] copyValues() {
        return BeepMode.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    BeepMode(int code, String label) {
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
     * The codes are distinct, so at most one constant matches. An unknown code such as 3 or -1
     * yields BeepAsEach, code 1, rather than the zero-coded SingleBeep.
     */
    public static BeepMode fromCode(int code) {
        for (BeepMode type : BeepMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return BeepAsEach;
    }
}
