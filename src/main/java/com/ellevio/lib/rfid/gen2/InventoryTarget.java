package com.ellevio.lib.rfid.gen2;

import com.ellevio.lib.common.CodedValue;

/**
 * ENUM: Inventory Target
 */
public enum InventoryTarget implements CodedValue{
    A(0, "A Only"),//!< Inventory A only
    B(1, "B Only"),//!< Inventory B only
    /**
     * AB has code 2 and is also the fallback for unknown codes.
     */
    AB(2, "A or B"); //!< Inventory A or B

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param code
     */
    InventoryTarget( int code, String label ) {
        this.code = code;
        this.label = label;
    }

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private final int code;

    private final String label;

    /**
     * This private array is filled after the constants exist, and only fromCode reads it.
     */
    private final static InventoryTarget[] VALUES = copyValues();

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Deep Copy Values
     * @return
     */
    public static InventoryTarget[] copyValues(){
        return InventoryTarget.values().clone();
    }

    @Override
    public final int getCode(){
        return this.code;
    }

    @Override
    public final String toString(){
        // The label text differs from the name, so persist getCode() or name() instead.
        return this.label;
    }

    /**
     * Define the enumeration type with code
     * @param code
     * @return
     */
    public final static InventoryTarget fromCode(int code){
        for(InventoryTarget item : VALUES){
            if(item.code == code){
                return item;
            }
        }
        // So fromCode(5) or fromCode(-1) yields "A or B", the widest target, and never null.
        return AB;
    }
}
