/*
 * Holds a three-way switch coded 0x00 for disable, 0x01 for enable and 0x02 for autodiscriminate,
 * each with a label for toString. fromCode maps a numeric code back to its constant.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum ToggleMode implements CodedValue {


    /**
     * Disable
     */
    Disable(0x00, "Disable"),

    /**
     * Enable
     */
    Enable(0x01, "Enable"),

    /**
     * Autodiscriminate
     */
    Autodiscriminate(0x02, "Autodiscriminate")

    ;

    public static ToggleMode[] copyValues() {
        return ToggleMode.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    ToggleMode(int code, String label) {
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
     * Unknown codes, such as 3 or -1, return Disable, code 0.
     */
    public static ToggleMode fromCode(int code) {
        for (ToggleMode type : ToggleMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Disable;
    }
}
