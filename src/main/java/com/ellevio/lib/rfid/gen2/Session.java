/*
 * Names the four sessions S0 to S3 with codes 0 to 3 and matching labels. fromCode turns a code
 * back into a constant by scanning a cached copy of values(), and getCode returns the code.
 */
package com.ellevio.lib.rfid.gen2;

import com.ellevio.lib.common.CodedValue;

/**
 * ENUM: Session
 */
public enum Session implements CodedValue{
    S0(0, "S0"),//!< Session 0
    S1(1, "S1"),//!< Session 1
    S2(2, "S2"),//!< Session 2
    S3(3, "S3"); //!< Session 3

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param code
     */
    Session( int code, String label ) {
        this.code = code;
        this.label = label;
    }

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private final int code;

    private final String label;

    /**
     * This is set once during class initialization, after the constants, so fromCode loops over
     * this array rather than allocating a new one per call.
     */
    private final static Session[] VALUES = copyValues();

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Deep Copy Values
     * @return
     */
    public static Session[] copyValues(){
        return Session.values().clone();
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
    public final static Session fromCode(int code){
        for(Session item : VALUES){
            if(item.code == code){
                return item;
            }
        }
        // An unknown code such as 5 yields S0, which is the same result as a genuine 0.
        return S0;
    }
}
