/*
 * Maps concatenation codes 0 to 2 to enum constants with display labels. fromCode turns a code
 * back into a constant and falls back to Off.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum ConcatenationMode implements CodedValue
{
    Off                                         ( 0x00, "Off" ),                                 // 0x00 / 00h
    AllowConcatenation                          ( 0x01, "Allow Concatenation" ),                 // 0x01 / 01h
    RequireConcatenation                        ( 0x02, "Require Concatenation" );               // 0x02 / 02h

    /**
     * Returns a separate array of the constants, so changes a caller makes to it stay local.
     */
    public static ConcatenationMode[] copyValues( )
    {
        return values( ).clone( );
    }

    private final int code;
    private final String label;

    private ConcatenationMode( int code, String label )
    {
        this.code = code;
        this.label = label;
    }

    @Override
    public final int getCode( )
    {
        return code;
    }

    @Override
    public final String toString( )
    {
        return label;
    }

    /**
     * Returns the first constant whose code equals the argument; the codes are distinct, so at
     * most one can match. An unknown code such as 3 gives Off, the same as code 0.
     */
    public static ConcatenationMode fromCode( int code )
    {
        ConcatenationMode[ ] values = copyValues( );

        for ( ConcatenationMode value : values )
        {
            if ( value.code == code )
            {
                return value;
            }
        }

        return ConcatenationMode.Off;
    }
}
