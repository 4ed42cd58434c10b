/*
 * Lists the inventoried-flag matching choices A only, B only, and A or B, with codes 0 to 2.
 */
package com.ellevio.lib.module.rfid.uhf.types;

import com.ellevio.lib.common.CodedValue;

@SuppressWarnings("unused")
public enum SessionFlag implements CodedValue {

    A(0x00, "A Only"),
    B(0x01, "B Only"),
    AB(0x02, "A or B");

    private final int mCode;
    private final String mName;

    SessionFlag(int code, String name) {
        mCode = code;
        mName = name;
    }

    public int getCode() {
        return mCode;
    }
    public String toString() {
        return mName;
    }
    public static SessionFlag valueOf(int code) {
        for (SessionFlag item : SessionFlag.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        // Any code other than 0 to 2 falls back to AB, the "A or B" choice.
        return AB;
    }
}
