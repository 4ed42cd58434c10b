/*
 * Maps region codes to enum constants with readable labels. Unknown holds -1 and the regions hold
 * 0 through 21. fromCode searches a cached copy of values() by code, which turns a code read from
 * a device back into a constant, and getCode gives the code to send back.
 */
package com.ellevio.lib.rfid.gen2;

import com.ellevio.lib.common.CodedValue;

/**
 * ENUM: Region Code
 */
public enum RegionCode implements CodedValue{
    /**
     * Unknown comes first, so ordinal and code differ by one for every region. Korea has ordinal 1
     * but code 0, so values()[code] would return the wrong constant; go through fromCode instead.
     */
    Unknown(-1, "Unknown"),                 //!< Unknown
    Korea(0, "Korea"),                      //!< Korea
    Europe(1, "Europe"),                    //!< Europe
    NorthAmerica(2, "North America"),       //!< North America
    China(3, "China"),                      //!< China
    Taiwan(4, "Taiwan"),                    //!< Taiwan
    Brazil(5, "Brazil"),                    //!< Brazil
    Malaysia(6, "Malaysia"),                //!< Malaysia
    Hongkong(7, "Hongkong"),                //!< Hongkong
    Japan1W(8, "Japan (1W)"),               //!< Japan(1W)
    Japan250mW(9, "Japan (250mW)"),         //!< Japan (250mW)
    India(10, "India"),                     //!< India
    Indonesia(11, "Indonesia"),             //!< Indonesia
    Japan125mW(12, "Japan (125mW)"),        //!< Japan (125mW)
    Israel(13, "Israel"),                   //!< Israel
    Australia(14, "Australia"),             //!< Australia
    Newzealand(15, "Newzealand"),           //!< Newzealand
    Philippines(16, "Philippines"),         //!< Philippines
    Singapore(17, "Singapore"),             //!< Singapore
    Thailand(18, "Thailand"),               //!< Thailand
    Uruguay(19, "Uruguay"),                 //!< Uruguay
    Vietnam(20, "Vietnam"),                 //!< Vietnam
    SouthAfrica(21, "South Africa");        //!< South Africa

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param code
     */
    RegionCode( int code, String label ) {
        this.code = code;
        this.label = label;
    }

    ///////////////////////////////////////////////////////////////////////
    // Internal Members
    ///////////////////////////////////////////////////////////////////////

    private final int code;

    private final String label;

    /**
     * This is initialized after all the constants, so the values() call inside copyValues already
     * sees every one of them.
     */
    private final static RegionCode[] VALUES = copyValues();

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Deep Copy Values
     * @return
     */
    public static RegionCode[] copyValues(){
        return RegionCode.values().clone();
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
    public final static RegionCode fromCode(int code){
        for(RegionCode item : VALUES){
            if(item.code == code){
                return item;
            }
        }
        // A -1 from the device and any unlisted code such as 22 both end here as Unknown, so
        // callers cannot tell the two cases apart.
        return Unknown;
    }
}
