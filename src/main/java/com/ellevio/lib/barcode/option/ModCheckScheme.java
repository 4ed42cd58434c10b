/*
 * Holds two modulus check schemes with labels for toString: Mod11 is the MOD 10/MOD 11 scheme at
 * code 0, and Mod10 is the MOD 10/MOD 10 scheme at code 1. fromCode maps a code back.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum ModCheckScheme implements CodedValue {


    /**
     * MOD 10/MOD 11
     */
    Mod11(0x00, "MOD 10/MOD 11"),

    /**
     * MOD 10/MOD 10
     */
    Mod10(0x01, "MOD 10/MOD 10")

    ;

    public static ModCheckScheme[] copyValues() {
        return ModCheckScheme.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    ModCheckScheme(int code, String label) {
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
     * Unmatched codes return Mod10, code 1, rather than the first constant.
     */
    public static ModCheckScheme fromCode(int code) {
        for (ModCheckScheme type : ModCheckScheme.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Mod10;
    }
}
