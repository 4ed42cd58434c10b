/*
 * Extends the session codes 0 to 3 with SL at code 4, each paired with a label. fromCode resolves
 * a code through a cached copy of values(), and getCode and toString return the code and the
 * label.
 */
package com.ellevio.lib.rfid.gen2;

import com.ellevio.lib.common.CodedValue;

/**
 * ENUM: Session (or Inventory Flag)
 */
public enum SessionFlag implements CodedValue{
    S0(0, "S0"),//!< Session 0
    S1(1, "S1"),//!< Session 1
    S2(2, "S2"),//!< Session 2
    S3(3, "S3"),//!< Session 3
    SL(4, "SL"); //!< SL

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param code
     */
    SessionFlag( int code, String label ) {
        this.code = code;
        this.label = label;
    }

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private final int code;

    private final String label;

    /**
     * This is filled once at class initialization, after all five constants exist, so fromCode
     * scans it instead of a new values() array.
     */
    private final static SessionFlag[] VALUES = copyValues();

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Deep Copy Values
     * @return
     */
    public static SessionFlag[] copyValues(){
        return SessionFlag.values().clone();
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
    public final static SessionFlag fromCode(int code){
        for(SessionFlag item : VALUES){
            if(item.code == code){
                return item;
            }
        }
        // Unlike Session, an unknown code falls back to SL rather than S0. fromCode(9) returns SL,
        // just as fromCode(4) does.
        return SessionFlag.SL;
    }
}
