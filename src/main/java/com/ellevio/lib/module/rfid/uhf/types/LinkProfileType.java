/*
 * Lists four link profiles with codes 0 to 3. getCode implements CodedValue, and toString
 * overrides Object's version even without the annotation.
 */
package com.ellevio.lib.module.rfid.uhf.types;

import com.ellevio.lib.common.CodedValue;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum LinkProfileType implements CodedValue {

    Profile0(0, "Profile 0"),
    Profile1(1, "Profile 1"),
    Profile2(2, "Profile 2"),
    Profile3(3, "Profile 3");

    private final int mCode;
    private final String mName;

    LinkProfileType(int code, String name) {
        mCode = code;
        mName = name;
    }

    public int getCode() {
        return mCode;
    }

    public String toString() {
        return mName;
    }

    public static LinkProfileType valueOf(int code) {
        for (LinkProfileType item : LinkProfileType.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        // The fallback is Profile1, not Profile0, so valueOf(9) returns Profile1.
        return Profile1;
    }
}
