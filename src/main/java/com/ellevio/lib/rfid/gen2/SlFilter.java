package com.ellevio.lib.rfid.gen2;

import com.ellevio.lib.common.CodedValue;

/**
 * ENUM: SL Filter
 */
public enum SlFilter implements CodedValue{
    /**
     * Codes start at 1, so no constant has code 0.
     */
    SL(1, "SL"),//!< Matching is SL
    NotSL(2, "~SL"),//!< Matching is ~SL
    All(3, "All"); //!< Matching is no condition

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param code
     */
    SlFilter( int code, String label ) {
        this.code = code;
        this.label = label;
    }

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private final int code;

    private final String label;

    /**
     * This private array is filled after the constants, and only fromCode reads it.
     */
    private final static SlFilter[] VALUES = copyValues();

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Deep Copy Values
     * @return
     */
    public static SlFilter[] copyValues(){
        return SlFilter.values().clone();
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
    public final static SlFilter fromCode(int code){
        for(SlFilter item : VALUES){
            if(item.code == code){
                return item;
            }
        }
        // Unmatched codes, including 0, fall back to All, which places no SL condition on
        // matching.
        return All;
    }
}
