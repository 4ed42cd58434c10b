/*
 * Lists the four memory banks with codes 0 to 3, and toString returns the bank name.
 */
package com.ellevio.lib.module.rfid.uhf.types;

import com.ellevio.lib.common.CodedValue;

@SuppressWarnings("unused")
public enum BankType implements CodedValue {
    Reserved(0x00, "Reserved"),
    EPC(0x01, "EPC"),
    TID(0x02, "TID"),
    User(0x03, "User");

    private final int mCode;
    private final String mName;

    BankType(int code, String name) {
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

    public static BankType valueOf(int code) {
        for (BankType item : BankType.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        // The fallback is EPC, not the code-0 entry. For example, valueOf(7) returns EPC.
        return EPC;
    }
}
