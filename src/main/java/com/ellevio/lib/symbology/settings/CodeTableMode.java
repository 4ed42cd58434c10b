/*
 * Maps code table codes 0 to 3 to enum constants with display labels, and turns a code back into
 * its constant through fromCode.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum CodeTableMode implements CodedValue
{
	BarOutput                                   ( 0x00, "Bar Output" ),                          // 0x00 / 00h
	NumericNTable                               ( 0x01, "Numeric N Table" ),                     // 0x01 / 01h
	AlphanumericCTable                          ( 0x02, "Alphanumeric C Table" ),                // 0x02 / 02h
	CombinationNandCTables                      ( 0x03, "Combination N and C Tables" );          // 0x03 / 03h

	/**
	 * Returns a copy of the constant array in declaration order, which is also code order here (0,
	 * 1, 2, 3).
	 */
	public static CodeTableMode[] copyValues( )
	{
		return values( ).clone( );
	}

	private final int code;
	private final String label;

	private CodeTableMode( int code, String label )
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
	 * Scans the constants for an equal code. Anything outside 0 to 3, such as 4 or -1, returns
	 * BarOutput, so an unknown value looks the same as code 0 to the caller.
	 */
	public static CodeTableMode fromCode( int code )
	{
		CodeTableMode[ ] values = copyValues( );

		for ( CodeTableMode value : values )
		{
			if ( value.code == code )
			{
				return value;
			}
		}

		return CodeTableMode.BarOutput;
	}
}
