/*
 * Holds three preamble choices coded 0x00 to 0x02: none, the system character, or the system
 * character with the country code. toString returns the label and fromCode the constant for a
 * code.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum PreambleMode implements CodedValue {


    /**
     * No Preamble
     */
    NoPreamble(0x00, "No Preamble"),

    /**
     * System Character
     */
    SystemCharacter(0x01, "System Character"),

    /**
     * System Character &amp; Country Code
     */
    SystemCharacterCoutryCode(0x02, "System Character & Country Code")

    ;

    public static PreambleMode[] copyValues() {
        return PreambleMode.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    PreambleMode(int code, String label) {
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
     * Unknown codes return SystemCharacter, code 1, rather than NoPreamble, so fromCode(3) equals
     * fromCode(1).
     */
    public static PreambleMode fromCode(int code) {
        for (PreambleMode type : PreambleMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return SystemCharacter;
    }
}
