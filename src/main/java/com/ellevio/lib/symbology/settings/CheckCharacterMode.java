/*
 * Maps check character handling codes 0 to 2 to enum constants carrying display labels, with
 * fromCode for the reverse lookup.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum CheckCharacterMode implements CodedValue
{
	NoCheckCharacter                            ( 0x00, "No Check Character" ),                  // 0x00 / 00h
	/**
	 * The label contains the typographic apostrophe U+2019, so comparing it with text typed using
	 * an ASCII apostrophe finds no match.
	 */
	ValidateButDonotTransmit                    ( 0x01, "Validate, But Don\u2019t Transmit" ),   // 0x01 / 01h
	ValidateandTransmit                         ( 0x02, "Validate, and Transmit" );              // 0x02 / 02h

	public static CheckCharacterMode[] copyValues( )
	{
		return values( ).clone( );
	}

	private final int code;
	private String label;

	private CheckCharacterMode( int code, String label )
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
	 * Walks the constants in declaration order and returns the one whose code equals the argument.
	 * An unknown code such as 3 yields NoCheckCharacter, the same result as code 0.
	 */
	public static CheckCharacterMode fromCode( int code )
	{
		CheckCharacterMode[] values = copyValues( );

		for ( CheckCharacterMode value : values )
		{
			if ( value.code == code )
			{
				return value;
			}
		}

		return CheckCharacterMode.NoCheckCharacter;
	}
}
