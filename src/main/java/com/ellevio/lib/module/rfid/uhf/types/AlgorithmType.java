/*
 * Lists the two Q algorithm choices with integer codes 0 and 1. toString returns the display name.
 */
package com.ellevio.lib.module.rfid.uhf.types;

import com.ellevio.lib.common.CodedValue;

@SuppressWarnings("unused")
public enum AlgorithmType implements CodedValue {
    FixedQ(0x00, "Fixed Q Value"),
    DynamicQ(0x01, "DynamicQ Value");

    private final int mCode;
    private final String mName;

    AlgorithmType(int code, String name) {
        mCode = code;
        mName = name;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return mName;
    }

    /**
     * Any code other than 0 or 1 falls back to FixedQ instead of throwing.
     */
    public static AlgorithmType valueOf(int code) {
        for (AlgorithmType item : AlgorithmType.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return FixedQ;
    }
}
