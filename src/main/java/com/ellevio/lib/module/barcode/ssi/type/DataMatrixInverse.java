/*
 * Maps each Data Matrix inverse-reading option to an integer code and a display label. getCode and
 * toString return the stored values, and valueOf(int) converts a code back to a constant by linear
 * search. Unmatched codes resolve to Regular.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum DataMatrixInverse implements CodedValue {

    /**
     * The codes 0x00 to 0x02 are in declaration order and each is used once.
     */
    Regular(0x00, "Regular Only"), //
    Inverse(0x01, "Inverse Only"), //
    InverseAutodetect(0x02, "Inverse Autodetect");

    private final int mCode;
    private final String mName;

    private DataMatrixInverse(final int code, final String name) {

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

    public static DataMatrixInverse valueOf(final int code) {

        final DataMatrixInverse[] items = DataMatrixInverse.values();

        for (final DataMatrixInverse item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // This falls back to Regular, unlike the Aztec version, which falls back to
        // InverseAutodetect. For example, valueOf(7) returns Regular here.
        return DataMatrixInverse.Regular;
    }
}
