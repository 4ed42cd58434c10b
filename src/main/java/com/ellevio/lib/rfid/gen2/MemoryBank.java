/*
 * Maps the four memory bank codes, 0 to 3, to enum constants with display labels. fromCode scans a
 * copy of values() taken once when the class loads, and getCode and toString return the code and
 * the label.
 */
package com.ellevio.lib.rfid.gen2;

import com.ellevio.lib.common.CodedValue;

/**
 * ENUM : Memory Bank
 */
public enum MemoryBank implements CodedValue {
    Reserved(0, "Reserved"),    //!< Reserved
    EPC(1, "EPC"),              //!< EPC
    TID(2, "TID"),              //!< TID
    User(3, "User");            //!< User

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param code
     */
    MemoryBank( int code, String label ) {
        this.code = code;
        this.label = label;
    }

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private final int code;

    private final String label;

    /**
     * This is initialized after the constants exist, so copyValues can call values() here. Holding
     * the array means fromCode does not allocate a fresh one on each call.
     */
    private final static MemoryBank[] VALUES = copyValues();

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Deep Copy Values
     * @return
     */
    public static MemoryBank[] copyValues(){
        return MemoryBank.values().clone();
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
    public final static MemoryBank fromCode(int code){
        for(MemoryBank item : VALUES){
            if(item.code == code){
                return item;
            }
        }
        // Any code outside 0 to 3 falls back to EPC, so fromCode(4) and fromCode(1) both return
        // EPC.
        return EPC;
    }
}
