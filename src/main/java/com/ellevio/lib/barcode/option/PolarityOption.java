/*
 * Offers regular-only, inverse-only and inverse-autodetect polarity under codes 0x00 to 0x02, with
 * each label returned by toString. fromCode looks a code up again.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum PolarityOption implements CodedValue {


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

    public static PolarityOption[] copyValues() {
        return PolarityOption.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    PolarityOption(int code, String label) {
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
     * Scans in declaration order, and codes outside 0 to 2, such as 5, return Regular, the same as
     * code 0.
     */
    public static PolarityOption fromCode(int code) {
        for (PolarityOption type : PolarityOption.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Regular;
    }
}
