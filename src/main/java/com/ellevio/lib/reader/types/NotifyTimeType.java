/*
 * Notification duration setting, none, short or long, coded 0x00 to 0x02, with a display name and
 * a reverse lookup from code.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum NotifyTimeType implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    No(0x00, "No"),
    Short(0x01, "Short"),
    Long(0x02, "Long");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static NotifyTimeType[] mItems = values();

    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private NotifyTimeType(int code, String name) {
        mCode = code;
        mName = name;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getCode() {
        // Code matched by valueOf; No at 0x00 also serves as the fallback.
        return mCode;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public String toString() {
        // The display names equal the constant names here, so this text also parses with
        // Enum.valueOf(String).
        return mName;
    }

    /**
     * Scans the cached array. Unmatched codes fall back to No: valueOf(0x01) gives Short,
     * valueOf(0x03) gives No.
     */
    public static NotifyTimeType valueOf(int code) {
        for (final NotifyTimeType item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return No;
    }
}
