/*
 * Holds the three mirror-image decoding choices, each with an integer code and a display label.
 * getCode and toString return those fields, and valueOf(int) scans the constants to convert a code
 * back. A code that matches nothing returns Auto.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum DecodeMirrorImages implements CodedValue {

    /**
     * The codes 0x00 to 0x02 are unique, so at most one constant matches any code.
     */
    Never(0x00, "Never"), //
    Always(0x01, "Always"), //
    Auto(0x02, "Auto");

    private final int mCode;
    private final String mName;

    private DecodeMirrorImages(final int code, final String name) {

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

    public static DecodeMirrorImages valueOf(final int code) {

        final DecodeMirrorImages[] items = DecodeMirrorImages.values();

        for (final DecodeMirrorImages item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // The fallback is the last constant. For example, valueOf(3) returns Auto, the same as
        // valueOf(2).
        return DecodeMirrorImages.Auto;
    }
}
