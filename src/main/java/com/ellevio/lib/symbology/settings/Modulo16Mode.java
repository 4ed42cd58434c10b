/*
 * Maps Modulo 16 check codes 0 to 2 to enum constants with display labels, and turns codes back
 * into constants through fromCode.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum Modulo16Mode implements CodedValue
{
	NoCheckCharacter                            ( 0x00, "No Check Character" ),                  // 0x00 / 00h
	/**
	 * The label contains the typographic apostrophe U+2019, not an ASCII one.
	 */
	ValidateModulo16ButDonotTransmit            ( 0x01, "Validate Modulo 16, But Don\u2019t Transmit" ),// 0x01 / 01h
	ValidateModulo16andTransmit                 ( 0x02, "Validate Modulo 16, and Transmit" );    // 0x02 / 02h

	public static Modulo16Mode[] copyValues( )
	{
		return values( ).clone( );
	}

	private final int code;
	private final String label;

	private Modulo16Mode( int code, String label )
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
	 * Returns the constant with a matching code. Values outside 0 to 2, such as 3, give
	 * NoCheckCharacter, the same as code 0.
	 */
	public static Modulo16Mode fromCode( int code )
	{
		Modulo16Mode[] values = copyValues( );

		for ( Modulo16Mode value : values )
		{
			if ( value.code == code )
			{
				return value;
			}
		}

		return Modulo16Mode.NoCheckCharacter;
	}
}
