/*
 * Maps single-byte reply codes to enum constants with labels, and maps a received code back to its
 * constant through fromCode.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum ResponseCode implements CodedValue
{
	/**
	 * Constants are not declared in code order (0x00, 0x06, 0x05, 0x15), so code must be read with
	 * getCode() and never with ordinal().
	 */
	Unknown                                     ( 0x00, "Unknown" ),                             // 0x00 / 00h
	Success                                     ( 0x06, "Success , ACK" ),                       // 0x06 / 06h
	InvalidCommand                              ( 0x05, "Invalid Command , ENQ" ),                // 0x05 / 05h
	InvalidData                                 ( 0x15, "Invalid Data , NAK" );                   // 0x15 / 15h

	private final int code;
	private final String label;

	private ResponseCode( int code, String label )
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
	 * Scans a copy of values() for an equal code. Unmatched input such as 0x07 returns Unknown,
	 * which is also the result for 0x00.
	 */
	public static ResponseCode fromCode( int code )
	{
		ResponseCode[] values = values( ).clone( );

		for ( ResponseCode value : values )
		{
			if ( value.code == code )
			{
				return value;
			}
		}

		return ResponseCode.Unknown;
	}
}
