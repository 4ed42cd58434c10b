/*
 * Key position, up or down, coded 0x00 and 0x01, with a display name and a reverse lookup from
 * code; the event manager carries it in key events.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum KeyState implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    KeyUp(0x00, "Key Up"),
    KeyDown(0x01, "Key Down");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static KeyState[] mItems = values();

    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private KeyState(int code, String name) {
        mCode = code;
        mName = name;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getCode() {
        // Code matched by valueOf; KeyUp's 0x00 is also the fallback value.
        return mCode;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public String toString() {
        // Returns a display name such as "Key Down", not the constant name.
        return mName;
    }

    /**
     * Scans the cached array. Any code other than 0x01, known or not, yields KeyUp: valueOf(1)
     * gives KeyDown, valueOf(2) gives KeyUp.
     */
    public static KeyState valueOf(int code) {
        for (final KeyState item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return KeyUp;
    }

}
