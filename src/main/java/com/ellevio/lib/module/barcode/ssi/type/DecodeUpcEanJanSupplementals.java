/*
 * Enumerates the supplemental-decoding options for UPC/EAN/JAN symbols, each paired with an
 * integer code and a display label. getCode and toString read those fields, and valueOf(int)
 * converts a code back to a constant by scanning values() in declaration order. Any code outside
 * the defined set resolves to Ignore.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum DecodeUpcEanJanSupplementals implements CodedValue {

    /**
     * There are thirteen constants with codes 0x00 through 0x0C in declaration order, each code
     * used once.
     */
    Ignore(0x00, "Ignore Supplementals"), //
    Decode(0x01, "Decode UPC/EAN/JAN Only With Supplementals"), //
    Autodiscriminate(0x02, "Autodiscriminate UPC/EAN/JAN Supplementals"), //
    EnableSmart(0x03, "Enable Smart Supplemental Mode"), //
    /**
     * toString returns the label, so callers that display toString show this label text, not the
     * constant name.
     */
    Enable378_378(0x04, "Enable 378/379 Supplemental Mode"), //
    Enable978_979(0x05, "Enable 978/979 Supplemental Mode"), //
    Enable414_419_434_439(0x06, "Enable 414/419/434/439 Supplemental Mode"), //
    Enable977(0x07, "Enable 977 Supplemental Mode"), //
    Enable491(0x08, "Enable 491 Supplemental Mode"), //
    SupplementalUserProgrammableType1(0x09, "Supplemental User-Programmable Type 1"), //
    SupplementalUserProgrammableType1_2(0x0A, "Supplemental User-Programmable Type 1 and 2"), //
    SmartSupplementalPlusUserProgrammable1(0x0B, "Smart Supplemental Plus User-Programmable 1"), //
    SmartSupplementalPlusUserProgrammable1_2(0x0C, "Smart Supplemental Plus User-Programmable 1 and 2");

    private final int mCode;
    private final String mName;

    private DecodeUpcEanJanSupplementals(final int code, final String name) {

        mCode = code;
        mName = name;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    // //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getCode() {

        return mCode;
    }

    @Override
    public String toString() {

        return mName;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    // //////////////////////////////////////////////////////////////////////////////////////

    public static DecodeUpcEanJanSupplementals valueOf(final int code) {

        // The search is linear over thirteen entries and returns at the first match. For example,
        // valueOf(0x0A) returns SupplementalUserProgrammableType1_2.
        final DecodeUpcEanJanSupplementals[] items = DecodeUpcEanJanSupplementals.values();

        for (final DecodeUpcEanJanSupplementals item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // Codes above 0x0C or below zero, such as 0x0D, return Ignore, the same result as a real
        // 0x00.
        return DecodeUpcEanJanSupplementals.Ignore;
    }
}
