package com.ellevio.lib.rfid.gen2;

import com.ellevio.lib.common.CodedValue;

/**
 * ENUM: Inventory Action
 */
public enum InventoryAction implements CodedValue{
    /**
     * Each constant takes two descriptions for the same code. The first describes the inventoried
     * A/B action and the second the SL action.
     */
    AB(0, "Matching is Inventoried A and Not-Matching is Inventoried B",
            "Matching is Assert SL and Not-Matching is Deassert SL"),                        //!< Matching is Inventoried A and Not-Matching is Inventoried B, Matching is Assert SL and Not-Matching is Deassert SL
    AN(1, "Matching is Inventoried A and Not-Matching is Do Nothing",
            "Matching is Assert SL and Not-Matching is Do Nothing"),                        //!< Matching is Inventoried A and Not-Matching is Do Nothing, Matching is Assert SL and Not-Matching is Do Nothing
    NB(2, "Matching is Do Nothing and Not-Matching is Inventoried B",
            "Matching is Do Nothing and Not-Matching is Deassert SL"),                        //!< Matching is Do Nothing and Not-Matching is Inventoried B, Matching is Do Nothing and Not-Matching is Deassert SL
    MN(3, "Matching is Invert Session and Not-Matching is Do Nothing",
            "Matching is Negate SL and Not-Matching is Do Nothing"),                        //!< Matching is Invert Session and Not-Matching is Do Nothing, Matching is Negate SL and Not-Matching is Do Nothing
    BA(4, "Matching is Inventoried B and Not-Matching is Inventoried A",
            "Matching is Deassert SL and Not-Matching is Assert SL"),                        //!< Matching is Inventoried B and Not-Matching is Inventoried A, Matching is Deassert SL and Not-Matching is Assert SL
    BN(5, "Matching is Inventoried B and Not-Matching is Do Nothing",
            "Matching is Deassert SL and Not-Matching is Do Nothing"),                        //!< Matching is Inventoried B and Not-Matching is Do Nothing, Matching is Deassert SL and Not-Matching is Do Nothing
    NA(6, "Matching is Do Nothing and Not-Matching is Inventoried A",
            "Matching is Do Nothing and Not-Matching is Assert SL"),                        //!< Matching is Do Nothing and Not-Matching is Inventoried A, Matching is Do Nothing and Not-Matching is Assert SL
    NM(7, "Matching is Do Nothing and Not-Matching is Invert Session",
            "Matching is Do Nothing and Not-Matching is Negate SL");                        //!< Matching is Do Nothing and Not-Matching is Invert Session, Matching is Do Nothing and Not-Matching is Negate SL

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param code
     * @param labelAB
     * @param labelSL
     */
    InventoryAction( int code, String labelAB, String labelSL ) {
        this.code = code;
        // toString returns this A/B description for every constant.
        this.label = labelAB;
    }

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private final int code;

    private final String label;

    /**
     * Unlike the other enums, this holds values() directly. values() already returns a fresh
     * array, so the one fromCode scans is still private to this class.
     */
    private final static InventoryAction[] VALUES = InventoryAction.values();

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
    public final static InventoryAction fromCode(int code){
        // Scans by code. Any code outside 0..7 returns AB, never null.
        for(InventoryAction item : VALUES){
            if(item.code == code){
                return item;
            }
        }
        return AB;
    }
}
