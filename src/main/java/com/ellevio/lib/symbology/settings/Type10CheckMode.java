/*
 * Maps Type 10 check codes 0 to 6 to enum constants with display labels, and maps codes back
 * through fromCode.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum Type10CheckMode implements CodedValue
{
	/**
	 * Code 0 already means validate without transmitting; turning the check off is only code 6,
	 * DisableMSICheckCharacters.
	 */
	ValidateTyp10butDonotTransmit               ( 0x00, "Validate Type 10, but Don\u2019t Transmit" ), // 0x00 / 00h
	ValidateType10andTransmit                   ( 0x01, "Validate Type 10 and Transmit" ),       // 0x01 / 01h
	Validate2Type10CharsbutDonotTransmit        ( 0x02, "Validate 2 Type 10 Chars, but Don\u2019t Transmit" ), // 0x02 / 02h
	Validate2Type10CharsandTransmit             ( 0x03, "Validate 2 Type 10 Chars and Transmit" ), // 0x03 / 03h
	/**
	 * Codes 4 and 5 share the same Type 10 then Type 11 validation and differ only in whether the
	 * check characters are transmitted, as with the pairs 0/1 and 2/3.
	 */
	ValidateType10thenType11CharbutDonotTransmit( 0x04, "Validate Type 10 then Type 11 Char, but Don\u2019t Transmit" ), // 0x04 / 04h
	ValidateType10thenType11CharandTransmit     ( 0x05, "Validate Type 10 then Type 11 Char and Transmit" ), // 0x05 / 05h
	DisableMSICheckCharacters                   ( 0x06, "Disable MSI Check Characters" ),        // 0x06 / 06h
	;	

    public static Type10CheckMode[] copyValues( )
    {
        return values( ).clone( );
    }

    private final int code;
    private final String label;

    private Type10CheckMode( int code, String label )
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
     * Compares each constant's code with the argument. Unknown values such as 7 fall back to
     * ValidateTyp10butDonotTransmit (code 0), so bad input still validates rather than disabling
     * the check.
     */
    public static Type10CheckMode fromCode( int code )
    {
        Type10CheckMode[] values = copyValues( );

        for ( Type10CheckMode value : values )
        {
            if ( value.code == code )
            {
                return value;
            }
        }

        return Type10CheckMode.ValidateTyp10butDonotTransmit;
    }
}
