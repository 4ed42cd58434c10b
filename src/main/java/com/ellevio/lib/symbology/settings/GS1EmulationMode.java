/*
 * Maps GS1 emulation codes 0 to 4 to enum constants with display labels, and maps a code back to a
 * constant through fromCode.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum GS1EmulationMode implements CodedValue
{
	GS1EmulationOff                             ( 0x00, "GS1 Emulation Off" ),                   // 0x00 / 00h
	GS1128Emulation                             ( 0x01, "GS1-128 Emulation" ),                   // 0x01 / 01h
	GS1DataBarEmulation                         ( 0x02, "GS1 DataBar Emulation" ),               // 0x02 / 02h
	GS1CodeExpansionOff                         ( 0x03, "GS1 Code Expansion Off" ),              // 0x03 / 03h
	EAN8toEAN13Conversion                       ( 0x04, "EAN8 to EAN13 Conversion" );            // 0x04 / 04h

	/**
	 * Returns its own array of the five constants, which fromCode iterates.
	 */
	public static GS1EmulationMode[] copyValues( )
	{
		return values( ).clone( );
	}

	private final int code;
	private final String label;

	private GS1EmulationMode( int code, String label )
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
	 * Looks for a constant with the given code. The fallback is GS1CodeExpansionOff (code 3), not
	 * GS1EmulationOff (code 0), so fromCode(5) or fromCode(-1) returns a constant whose code
	 * differs from code 0's.
	 */
	public static GS1EmulationMode fromCode( int code )
	{
		GS1EmulationMode[] values = copyValues( );

		for ( GS1EmulationMode value : values )
		{
			if ( value.code == code )
			{
				return value;
			}
		}

		return GS1EmulationMode.GS1CodeExpansionOff;
	}
}
