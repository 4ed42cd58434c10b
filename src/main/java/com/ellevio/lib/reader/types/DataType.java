/*
 * Classifies data as tag, barcode or unknown, coded 0 to 2, each with a display name and a reverse
 * lookup from code.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum DataType implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    Unknown(0, "Unknown"),
    Tag(1, "Tag"),
    Barcode(2, "Barcode");

    // ===========================================================
    // Fields
    // ===========================================================

    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private DataType(int code, String name) {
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
        return mName;
    }

    /**
     * Calls values() on every lookup, which allocates a new array each time; the sibling enums
     * cache it instead. Unmatched codes such as 3 or -1 return Unknown.
     */
    public static DataType valueOf(int code) {
        for(DataType item : values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return Unknown;
    }
}
