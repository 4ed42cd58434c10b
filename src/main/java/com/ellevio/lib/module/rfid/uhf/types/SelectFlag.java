/*
 * Lists three SL matching choices with codes starting at 1. toString returns the short label.
 */
package com.ellevio.lib.module.rfid.uhf.types;

import com.ellevio.lib.common.CodedValue;

@SuppressWarnings("unused")
public enum SelectFlag implements CodedValue {

    SL(0x01, "SL"),
    NotSL(0x02, "~SL"),
    All(0x03, "All");

    private final int mCode;
    private final String mName;

    SelectFlag(int code, String name) {
        mCode = code;
        mName = name;
    }

    public int getCode() {
        return mCode;
    }
    public String toString() {
        return mName;
    }
    public static SelectFlag valueOf(int code) {
        for (SelectFlag item : SelectFlag.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        // Code 0 has no entry, so it falls back to All just like any other unmatched value.
        return All;
    }
}
