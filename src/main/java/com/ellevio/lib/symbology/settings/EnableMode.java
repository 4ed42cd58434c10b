/*
 * Maps the three-state enable codes 0 to 2 to Off, On and Require with display labels, and maps
 * codes back through fromCode.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum EnableMode implements CodedValue
{
	Off                                         ( 0x00, "Off" ),                                 // 0x00 / 00h
	On                                          ( 0x01, "On" ),                                  // 0x01 / 01h
	Require                                     ( 0x02, "Require" );                             // 0x02 / 02h

	public static EnableMode[] copyValues( )
	{
		return values( ).clone( );
	}

	private final int code;
	private final String label;

	private EnableMode( int code, String label )
	{
		this.code = code;
		this.label = label;
	}

	@Override
	public final int getCode( )
	{
		return code;
	}

	/**
	 * String conversion gives the label, which here matches the constant name.
	 */
	@Override
	public final String toString( )
	{
		return label;
	}

	/**
	 * Searches the constants by code. Any value outside 0 to 2, for example 5, returns Off, so
	 * unknown input disables rather than enables.
	 */
	public static EnableMode fromCode( int code )
	{
		EnableMode[] values = copyValues( );

		for ( EnableMode value : values )
		{
			if ( value.code == code )
			{
				return value;
			}
		}

		return EnableMode.Off;
	}
}
