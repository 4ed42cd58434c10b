/*
 * Pairs the two Q value modes, fixed with code 0 and dynamic with code 1, with their labels.
 * fromCode looks a code up in a cached copy of values(), and getCode and toString expose the code
 * and the label.
 */
package com.ellevio.lib.rfid.gen2;

import com.ellevio.lib.common.CodedValue;

/**
 * ENUM: Q Value Mode
 */
public enum QValueMode implements CodedValue
{
    FixedQ(0, "Fixed Q Value"),
    DynamicQ(1, "DynamicQ Value");

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param code
     */
    QValueMode( int code, String label ) {
        this.code = code;
        this.label = label;
    }

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private final int code;

    private final String label;

    /**
     * This is filled once when the class initializes, after both constants exist, so fromCode
     * scans this array instead of allocating one per call.
     */
    private final static QValueMode[] VALUES = copyValues();

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Deep Copy Values
     * @return
     */
    public static QValueMode[] copyValues(){
        return QValueMode.values().clone();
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
    public final static QValueMode fromCode(int code){
        for(QValueMode item : VALUES){
            if(item.code == code){
                return item;
            }
        }
        // Unmatched codes give FixedQ, so the results of fromCode(2) and fromCode(-1) cannot be
        // told apart from fromCode(0).
        return FixedQ;
    }
}
