/*
 * Lists profiles 0 to 3 as constants whose code equals their ordinal, each with a label. fromCode
 * looks a code up in a cached copy of values(), while getCode and toString give the code and the
 * label.
 */
package com.ellevio.lib.rfid.gen2;

import com.ellevio.lib.common.CodedValue;

/**
 * ENUM: Tag Profile
 */
public enum TagProfile implements CodedValue{
    Profile0(0, "Profile 0"),//!< Profile 0
    Profile1(1, "Profile 1"),//!< Profile 1
    Profile2(2, "Profile 2"),//!< Profile 2
    Profile3(3, "Profile 3");//!< Profile 3

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param code
     */
    TagProfile( int code, String label ) {
        this.code = code;
        this.label = label;
    }

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private final int code;

    private final String label;

    /**
     * This is built once during class initialization, after the four constants, so each fromCode
     * call reuses it.
     */
    private final static TagProfile[] VALUES = copyValues();

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Deep Copy Values
     * @return
     */
    public static TagProfile[] copyValues(){
        return TagProfile.values().clone();
    }

    @Override
    public final int getCode(){
        return this.code;
    }

    @Override
    public final String toString(){
        return this.label;
    }

    /**
     * Define the enumeration type with code
     * @param code
     * @return
     */
    public final static TagProfile fromCode(int code){
        for(TagProfile item : VALUES){
            if(item.code == code){
                return item;
            }
        }
        // The fallback is Profile1, not the first constant. fromCode(0) returns Profile0, but
        // fromCode(7) returns Profile1.
        return Profile1;
    }
}
