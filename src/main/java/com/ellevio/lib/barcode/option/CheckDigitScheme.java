/*
 * Lists the check-digit schemes: 0x00 turns checking off, and 0x01 and 0x02 select USS or OPCC
 * checking. Each constant carries its numeric code for getCode and a display label for toString.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum CheckDigitScheme implements CodedValue {


    /**
     * Disable
     */
    Disable(0x00, "Disable"),

    /**
     * USS Check Digit
     */
    USSCheckDigit(0x01, "USS Check Digit"),

    /**
     * OPCC Check Digit
     */
    OPCCCheckDigit(0x02, "OPCC Check Digit")

    ;

    public static CheckDigitScheme[] copyValues() {
        return CheckDigitScheme.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    CheckDigitScheme(int code, String label) {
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
     * Codes outside 0 to 2, such as 3, fall back to Disable, the same result as code 0.
     */
    public static CheckDigitScheme fromCode(int code) {
        for (CheckDigitScheme type : CheckDigitScheme.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Disable;
    }
}
