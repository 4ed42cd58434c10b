/*
 * Lists sessions S0 to S3 with codes 0 to 3. This is the same numbering as Mask6cTarget but
 * without SL.
 */
package com.ellevio.lib.module.rfid.uhf.types;

import com.ellevio.lib.common.CodedValue;

@SuppressWarnings("unused")
public enum SessionTarget implements CodedValue {
    S0(0x00, "S0"),
    S1(0x01, "S1"),
    S2(0x02, "S2"),
    S3(0x03, "S3");

    private final int mCode;
    private final String mName;

    SessionTarget(int code, String name) {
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

    public static SessionTarget valueOf(int code) {
        for (SessionTarget item : SessionTarget.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        // Any unmatched code, including 4, which is SL in Mask6cTarget, returns S0.
        return S0;
    }
}
