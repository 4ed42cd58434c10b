/*
 * Identifies the key named in a key event, coded 0 to 2, with a stored name and a reverse lookup
 * from code.
 */
package com.ellevio.lib.reader.types;

import com.ellevio.lib.common.CodedValue;

public enum  KeyType implements CodedValue {

    // ===========================================================
    // Constants
    // ===========================================================

    Trigger(0, "Trigger Key"),
    RightMode(1, "Trigger Key"),
    LeftMode(2, "Trigger Key");

    // ===========================================================
    // Fields
    // ===========================================================

    private final static KeyType[] mItems = values();

    private final int mCode;
    private final String mName;

    // ===========================================================
    // Constructors
    // ===========================================================

    private KeyType(int code, String name) {
        mCode = code;
        mName = name;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getCode() {
        // Code that valueOf matches; the three values follow declaration order 0, 1, 2.
        return mCode;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public String toString() {
        return mName;
    }

    /**
     * Matches by stored code over the cached array. Unknown codes fall back to Trigger: valueOf(2)
     * gives LeftMode, valueOf(3) gives Trigger.
     */
    public static KeyType valueOf(int code) {
        for (final KeyType item : mItems) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return Trigger;
    }

}
