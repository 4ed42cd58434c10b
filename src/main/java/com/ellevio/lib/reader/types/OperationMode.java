/*
 * Reader operating modes, each with an integer code and a display name, plus a reverse lookup from
 * code. Before posting a mode change, the event manager checks Normal and Barcode against the
 * reader's modules.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum OperationMode implements CodedValue {
    
    // ===========================================================
    // Constants
    // ===========================================================

    Normal(0x00, "Normal"),
    Barcode(0x01, "Barcode"),
    TID(0x02, "TID"),
    /**
     * Code 0x03 is skipped, so KeyEventOnly sits at 0x04 and codes cannot be derived from
     * ordinal().
     */
    KeyEventOnly(0x04, "Key Event Only");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static OperationMode[] mItems = values();

    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private OperationMode(int code, String name) {
        mCode = code;
        mName = name;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getCode() {
        return mCode;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public String toString() {
        // KeyEventOnly prints as "Key Event Only", so Enum.valueOf(String) cannot parse every
        // result of this method.
        return mName;
    }

    /**
     * Scans the cached array. Unmatched codes, including the gap value 0x03, fall back to Normal.
     */
    public static OperationMode valueOf(int code) {
        for (final OperationMode item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return Normal;
    }

}
