/*
 * Lists regional frequency bands with codes 0x00 to 0x15, plus Unknown at -1. Japan has three
 * entries, and only the power level in their display names tells them apart. The code is the
 * numeric value exchanged through CodedValue, and toString gives the readable region name.
 */
package com.ellevio.lib.module.rfid.uhf.types;

import com.ellevio.lib.common.CodedValue;

@SuppressWarnings("unused")
public enum GlobalBandType implements CodedValue {
    /**
     * Unknown is also the fallback of valueOf, so both valueOf(-1) and an out-of-range code such
     * as 0x16 return it.
     */
    Unknown(-1, "Unknown"),
    Korea(0x00, "Korea"),
    Europe(0x01, "Europe"),
    NorthAmerica(0x02, "North America"),
    China(0x03, "China"),
    Taiwan(0x04, "Taiwan"),
    Brazil(0x05, "Brazil"),
    Malaysia(0x06, "Malaysia"),
    Hongkong(0x07, "Hongkong"),
    Japan1W(0x08, "Japan (1W)"),
    Japan250mW(0x09, "Japan (250mW)"),
    India(0x0A, "India"),
    Indonesia(0x0B, "Indonesia"),
    Japan125mW(0x0C, "Japan (125mW)"),
    Israel(0x0D, "Israel"),
    Australia(0x0E, "Australia"),
    Newzealand(0x0F, "Newzealand"),
    Philippines(0x10, "Philippines"),
    Singapore(0x11, "Singapore"),
    Thailand(0x12, "Thailand"),
    Uruguay(0x13, "Uruguay"),
    Vietnam(0x14, "Vietnam"),
    SouthAfrica(0x15, "South Africa");

    private final int mCode;
    private final String mName;

    GlobalBandType(int code, String name) {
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

    public static GlobalBandType valueOf(int code) {
        for (GlobalBandType item : GlobalBandType.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return Unknown;
    }
}
