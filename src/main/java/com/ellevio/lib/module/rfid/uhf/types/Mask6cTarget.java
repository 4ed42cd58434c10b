/*
 * Lists the flags a mask can act on: sessions S0 to S3 with codes 0 to 3, and SL with code 4.
 * Mask6cAction compares against SL to choose its wording.
 */
package com.ellevio.lib.module.rfid.uhf.types;

import com.ellevio.lib.common.CodedValue;

@SuppressWarnings("unused")
public enum Mask6cTarget implements CodedValue {
    S0(0x00, "S0"),
    S1(0x01, "S1"),
    S2(0x02, "S2"),
    S3(0x03, "S3"),
    SL(0x04, "SL");

    private final int mCode;
    private final String mName;

    Mask6cTarget(int code, String name) {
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

    public static Mask6cTarget valueOf(int code) {
        for (Mask6cTarget item : Mask6cTarget.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        // The fallback is SL, the highest code, so an unknown value selects the SL wording in
        // Mask6cAction.
        return SL;
    }
}
