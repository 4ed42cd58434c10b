/*
 * Pairs each Australia Post format option with an integer code and a display label, and converts
 * both ways. getCode and toString turn a constant into its code or label, and the static
 * valueOf(int) turns a code back into a constant. Codes that match nothing fall back to
 * Autodiscriminate.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum AustraliaPostFormat implements CodedValue {

    /**
     * The codes run 0x00 to 0x03 with no gaps and no repeats, so valueOf can stop at the first
     * match.
     */
    Autodiscriminate(0x00, "Autodiscriminate (or Smart mode)"), //
    RawFormat(0x01, "Raw Format"), //
    AlphanumericEncoding(0x02, "Alphanumeric Encoding"), //
    NumericEncoding(0x03, "Numeric Encoding");

    private final int mCode;
    private final String mName;

    private AustraliaPostFormat(final int code, final String name) {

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

    public static AustraliaPostFormat valueOf(final int code) {

        // valueOf does a linear search in declaration order over the array from values(), which
        // returns a new copy on each call.
        final AustraliaPostFormat[] items = AustraliaPostFormat.values();

        for (final AustraliaPostFormat item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // An unmatched code such as 7 or -1 returns Autodiscriminate instead of throwing, so a bad
        // code cannot be told apart from a real 0x00.
        return AustraliaPostFormat.Autodiscriminate;
    }
}
