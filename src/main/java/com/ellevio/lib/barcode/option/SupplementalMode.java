/*
 * Lists thirteen supplemental decoding modes with consecutive codes 0x00 to 0x0C. They cover
 * ignoring, requiring or autodiscriminating supplementals, a smart mode, modes named after number
 * groups such as 378/379 or 977, and user-programmable types alone or with the smart mode. Each
 * constant carries the code returned by getCode and the label returned by toString.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum SupplementalMode implements CodedValue {


    /**
     * Ignore Supplementals
     */
    Ignore(0x00, "Ignore Supplementals"),

    /**
     * Decode UPC/EAN/JAN Only With Supplementals
     */
    Decode(0x01, "Decode UPC/EAN/JAN Only With Supplementals"),

    /**
     * Autodiscriminate UPC/EAN/JAN Supplementals
     */
    Autodiscriminate(0x02, "Autodiscriminate UPC/EAN/JAN Supplementals"),

    /**
     * Enable Smart Supplemental Mode
     */
    EnableSmart(0x03, "Enable Smart Supplemental Mode"),

    /**
     * Enable 378/379 Supplemental Mode
     */
    Enable378_378(0x04, "Enable 378/379 Supplemental Mode"),

    /**
     * Enable 978/979 Supplemental Mode
     */
    Enable978_979(0x05, "Enable 978/979 Supplemental Mode"),

    /**
     * Enable 414/419/434/439 Supplemental Mode
     */
    Enable414_419_434_439(0x06, "Enable 414/419/434/439 Supplemental Mode"),

    /**
     * Enable 977 Supplemental Mode
     */
    Enable977(0x07, "Enable 977 Supplemental Mode"),

    /**
     * Enable 491 Supplemental Mode
     */
    Enable491(0x08, "Enable 491 Supplemental Mode"),

    /**
     * Supplemental User-Programmable Type 1
     */
    SupplementalUserProgrammableType1(0x09, "Supplemental User-Programmable Type 1"),

    /**
     * Supplemental User-Programmable Type 1 and 2
     */
    SupplementalUserProgrammableType1_2(0x0A, "Supplemental User-Programmable Type 1 and 2"),

    /**
     * Smart Supplemental Plus User-Programmable 1
     */
    SmartSupplementalPlusUserProgrammable1(0x0B, "Smart Supplemental Plus User-Programmable 1"),

    /**
     * Smart Supplemental Plus User-Programmable 1 and 2
     */
    SmartSupplementalPlusUserProgrammable1_2(0x0C, "Smart Supplemental Plus User-Programmable 1 and 2")

    ;

    /**
     * Returns a fresh array in declaration order, which here is also code order, so index i holds
     * the constant with code i.
     */
    public static SupplementalMode[] copyValues() {
        return SupplementalMode.class.getEnumConstants().clone();
    }

    /**
     * Every value from 0 to 12 is used once across the constants, so fromCode finds at most one
     * match.
     */
    private final int code;
    private final String label;

    SupplementalMode(int code, String label) {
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
     * Codes are written in hexadecimal, so 0x0A is 10 and fromCode(10) gives
     * SupplementalUserProgrammableType1_2. Anything below 0 or above 12 returns Ignore.
     */
    public static SupplementalMode fromCode(int code) {
        for (SupplementalMode type : SupplementalMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return Ignore;
    }
}
