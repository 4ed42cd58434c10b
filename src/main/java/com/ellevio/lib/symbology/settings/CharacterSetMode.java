/*
 * Maps character set codes 1 to 3 to enum constants with readable labels, and maps a code back to
 * its constant through fromCode.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum CharacterSetMode implements CodedValue
{
    ISOIEC_646                                  ( 0x01, "ISO/IEC 646 United States" ),           // 0x01 / 01h
    ISOIEC_2022                                 ( 0x02, "ISO/IEC 2022 Automatic National Character Replacement" ), // 0x02 / 02h
    BinaryCodepage                              ( 0x03, "Binary Code page" ),                    // 0x03 / 03h
    ;	

    /**
     * Hands out a separate copy of the constants, so a caller that writes into the returned array
     * cannot change what fromCode or other callers see.
     */
    public static CharacterSetMode[] copyValues( )
    {
        return values( ).clone( );
    }

    private final int code;
    private final String label;

    private CharacterSetMode( int code, String label )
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
        // Yields the display label rather than the constant name; name() still gives the
        // identifier.
        return label;
    }

    /**
     * Scans the constants for an equal code. No constant has code 0, so fromCode(0) or fromCode(4)
     * falls back to ISOIEC_2022 (code 2), not to the first constant.
     */
    public static CharacterSetMode fromCode( int code )
    {
        CharacterSetMode[ ] values = copyValues( );

        for ( CharacterSetMode value : values )
        {
            if ( value.code == code )
            {
                return value;
            }
        }

        return CharacterSetMode.ISOIEC_2022;
    }
}
