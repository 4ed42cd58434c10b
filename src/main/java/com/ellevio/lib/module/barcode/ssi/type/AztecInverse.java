/*
 * Maps each Aztec inverse-reading option to an integer code and a display label. getCode and
 * toString go from a constant to its code or label, and valueOf(int) searches the constants to go
 * back from a code. Unmatched codes resolve to InverseAutodetect.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum AztecInverse implements CodedValue {

    /**
     * There are three codes, 0x00 to 0x02, and each is used once, so a code matches at most one
     * constant.
     */
    Regular(0x00, "Regular Only"), //
    Inverse(0x01, "Inverse Only"), //
    InverseAutodetect(0x02, "Inverse Autodetect");

    private final int mCode;
    private final String mName;

    private AztecInverse(final int code, final String name) {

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

    public static AztecInverse valueOf(final int code) {

        final AztecInverse[] items = AztecInverse.values();

        for (final AztecInverse item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // The fallback here is InverseAutodetect, not the constant with code 0x00. For example,
        // valueOf(5) returns InverseAutodetect, while the DataMatrix and Han Xin versions fall
        // back to Regular.
        return AztecInverse.InverseAutodetect;
    }
}
