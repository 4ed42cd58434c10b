/*
 * Maps check digit handling codes 0 to 2 to enum constants with display labels, and maps codes
 * back through fromCode.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum CheckDigitMode implements CodedValue
{
	NoCheckDigit                                ( 0x00, "No Check Digit" ),                      // 0x00 / 00h
	ValidateButDonotTransmit                    ( 0x01, "Validate, But Don\u2019t Transmit" ),   // 0x01 / 01h
	/**
	 * Unlike the matching constant in CheckCharacterMode, this label has no comma after Validate,
	 * so labels from the two enums do not compare equal.
	 */
	ValidateandTransmit                         ( 0x02, "Validate and Transmit" );               // 0x02 / 02h

	public static CheckDigitMode[] copyValues( )
	{
		return values( ).clone( );
	}

	private final int code;
	private final String label;

	private CheckDigitMode( int code, String label )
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
	 * Returns the constant with a matching code. Codes outside 0 to 2 give NoCheckDigit, which the
	 * caller cannot tell apart from a real code 0.
	 */
	public static CheckDigitMode fromCode( int code )
	{
		CheckDigitMode[ ] values = copyValues( );

		for ( CheckDigitMode value : values )
		{
			if ( value.code == code )
			{
				return value;
			}
		}

		return CheckDigitMode.NoCheckDigit;
	}
}
