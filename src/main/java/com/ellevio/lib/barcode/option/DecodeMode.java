/*
 * Holds three decode settings, Never, Always and Auto, coded 0x00 to 0x02, with labels given by
 * toString. fromCode maps codes back to constants.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum DecodeMode implements CodedValue {


    /**
     * Never
     */
    Never(0x00, "Never"),

    /**
     * Always
     */
    Always(0x01, "Always"),

    /**
     * Auto
     */
    Auto(0x02, "Auto")

    ;

    public static DecodeMode[] copyValues() {
        return DecodeMode.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    DecodeMode(int code, String label) {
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
     * Unknown codes fall back to Auto, the last constant, so fromCode(3) equals fromCode(2).
     */
    public static DecodeMode fromCode(int code) {
        for (DecodeMode type : DecodeMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Auto;
    }
}
