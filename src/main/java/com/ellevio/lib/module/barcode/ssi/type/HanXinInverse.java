/*
 * Maps each Han Xin inverse-reading option to an integer code and a display label. getCode and
 * toString return those fields, and valueOf(int) converts a code back by scanning the constants.
 * Unmatched codes resolve to Regular.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum HanXinInverse implements CodedValue {

    /**
     * The codes 0x00 to 0x02 each appear once.
     */
    Regular(0x00, "Regular Only"), //
    Inverse(0x01, "Inverse Only"), //
    InverseAutodetect(0x02, "Inverse Autodetect");

    private final int mCode;
    private final String mName;

    private HanXinInverse(final int code, final String name) {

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

    public static HanXinInverse valueOf(final int code) {

        final HanXinInverse[] items = HanXinInverse.values();

        for (final HanXinInverse item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // The fallback matches the DataMatrix version and differs from the Aztec version. For
        // example, valueOf(3) returns Regular here.
        return HanXinInverse.Regular;
    }
}
