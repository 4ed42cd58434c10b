/*
 * Holds three polarity settings, regular only, inverse only or inverse autodetect, coded 0x00 to
 * 0x02. getCode and toString give each constant's code and label, and fromCode reverses the
 * mapping.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum PolarityMode implements CodedValue {


    /**
     * Regular Only
     */
    Regular(0x00, "Regular Only"),

    /**
     * Inverse Only
     */
    Inverse(0x01, "Inverse Only"),

    /**
     * Inverse Autodetect
     */
    InverseAutodetect(0x02, "Inverse Autodetect")

    ;

    public static PolarityMode[] copyValues() {
        return PolarityMode.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    PolarityMode(int code, String label) {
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
     * Unlike the other polarity enums in this package, an unknown code here returns
     * InverseAutodetect, code 2. So fromCode(7) equals fromCode(2).
     */
    public static PolarityMode fromCode(int code) {
        for (PolarityMode type : PolarityMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return InverseAutodetect;
    }
}
