/*
 * Kind of USB power source, PC (0x00) or power adaptor (0x01), paired with a state in USB charger
 * events, with a reverse lookup from code.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum UsbChargerType implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    PC(0x00, "PC"),
    PowerAdaptor(0x01, "Power Adaptor");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static UsbChargerType[] mItems = values();

    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private UsbChargerType(int code, String name) {
        mCode = code;
        mName = name;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getCode() {
        // Code matched by valueOf; PowerAdaptor is 0x01.
        return mCode;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public String toString() {
        // PowerAdaptor prints as "Power Adaptor", with a space, so Enum.valueOf(String) cannot
        // parse it.
        return mName;
    }

    /**
     * Falls back to PowerAdaptor, the last constant, rather than to the code-0 entry:
     * valueOf(0x00) gives PC, but valueOf(7) gives PowerAdaptor.
     */
    public static UsbChargerType valueOf(int code) {
        for(UsbChargerType item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return PowerAdaptor;
    }

}
