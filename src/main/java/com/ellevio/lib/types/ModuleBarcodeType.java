/*
 * Identifies the installed barcode engine by numeric code. valueOf(int) searches a cached values()
 * array and returns None when no code matches.
 */
package com.ellevio.lib.types;

import com.ellevio.lib.common.CodedValue;

public enum ModuleBarcodeType implements CodedValue {

    None(0, "None"),
    AT1DSE955(1, "AT1D SE955"),
    AT1DSE965(2, "AT1D SE965"),
    AT2DIT5X80(3, "AT2D IT5X80"),
    AT2DSE4710(4, "AT2D SE4710"),
    AT2DN368X(5, "AT2D N368X"),
    AT2DN668X(6, "AT2D N668X");

    /**
     * Declared before the instance fields, but still set after all constants exist, because enum
     * constants are created before the other static initializers run.
     */
    private static final ModuleBarcodeType[] mItems = ModuleBarcodeType.values();

    private final int mCode;
    private final String mName;

    //
    // Constructor
    //

    ModuleBarcodeType(int code, String name) {
        mCode = code;
        mName = name;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    //
    // Methods
    //

    @Override
    public String toString() {
        return mName;
    }

    public static ModuleBarcodeType valueOf(int code) {

        for (ModuleBarcodeType item : mItems) {

            if (item.getCode() == code) {
                return item;
            }
        }

        // e.g. valueOf(7) returns None.
        return ModuleBarcodeType.None;
    }
}
