/*
 * Holds three composite transmission settings coded 0x00 to 0x02, each paired with a label shown
 * by toString. fromCode returns the constant for a numeric code.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum CompositeTransmission implements CodedValue {


    /**
     * Separate
     */
    Separate(0x00, "Separate"),

    /**
     * Combined
     */
    Combined(0x01, "Combined"),

    /**
     * Separate Transmissions
     */
    SeparateTransmissions(0x02, "Separate Transmissions")

    ;

    public static CompositeTransmission[] copyValues() {
        return CompositeTransmission.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    CompositeTransmission(int code, String label) {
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
     * The fallback for an unknown code is Combined, code 1, not the first constant. So fromCode(9)
     * and fromCode(1) both give Combined.
     */
    public static CompositeTransmission fromCode(int code) {
        for (CompositeTransmission type : CompositeTransmission.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Combined;
    }
}
