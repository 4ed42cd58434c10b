/*
 * Holds the two Bookland ISBN output formats, each with an integer code and a display label.
 * getCode exposes the code, toString exposes the label, and valueOf(int) maps a code back to its
 * constant by linear search. Any code other than 0x00 or 0x01 falls back to ISBN10.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum BooklandISBNFormat implements CodedValue {

    ISBN10(0x00, "ISBN-10"), //
    ISBN13(0x01, "ISBN-13");

    private final int mCode;
    private final String mName;

    private BooklandISBNFormat(final int code, final String name) {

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

    public static BooklandISBNFormat valueOf(final int code) {

        final BooklandISBNFormat[] items = BooklandISBNFormat.values();

        // Each call scans both constants in declaration order and returns at the first equal code.
        for (final BooklandISBNFormat item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // For example, valueOf(1) gives ISBN13, while valueOf(2) and valueOf(-1) both give ISBN10,
        // the same as valueOf(0).
        return BooklandISBNFormat.ISBN10;
    }
}
