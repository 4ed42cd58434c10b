/*
 * Notification states carried by reader notification events. Each pairs a code with a readable
 * message, and the enum offers a reverse lookup and a toString prefixed with the code in hex.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

import java.util.Locale;

@SuppressWarnings("unused")
public enum  NotificationState implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    Unknown(0x0000, "Unknown"),

    /**
     * Codes are sparse rather than sequential, so lookup must go through getCode(), not ordinal().
     */
    OverHeatRFID(0x0307, "The RFID module is overheated."),
    LowBattery(0xFFFE, "Low Battery. The device needs to be charged.");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static NotificationState[] mItems = values();

    private final int mCode;
    private final String mMessage;

    // ===========================================================
    // Constructors
    // ===========================================================

    private NotificationState(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getCode() {
        return mCode;
    }

    /**
     * Readable message text; toString adds the hex code in front of it.
     */
    public String getMessage() {
        return mMessage;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public String toString() {
        // Formats the code as at least four upper-case hex digits. For example, LowBattery prints
        // "FFFE:Low Battery. The device needs to be charged." and Unknown prints "0000:Unknown".
        return String.format(Locale.US, "%04X:%s", mCode, mMessage);
    }

    /**
     * Scans the cached array. Codes with no constant, such as 0x0001, map to Unknown rather than
     * throwing.
     */
    public static NotificationState valueOf(int code) {
        for (final NotificationState item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return Unknown;
    }

}
