/*
 * Maps video reverse codes 0 to 2 to enum constants with display labels, and turns codes back into
 * constants through fromCode.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum VideoReverseMode implements CodedValue
{
	ReverseOff                                  ( 0x00, "Video Reverse Off" ),                   // 0x00 / 00h
	ReverseOnly                                 ( 0x01, "Video Reverse Only" ),                  // 0x01 / 01h
	ReverseAndStandardBar                       ( 0x02, "Video Reverse and Standard Bar Codes" );// 0x02 / 02h

	/**
	 * Returns a separate array of the three constants, so callers may reorder or overwrite it
	 * freely.
	 */
	public static VideoReverseMode[] copyValues( )
	{
		return values( ).clone( );
	}

	private final int code;
	private final String label;

	private VideoReverseMode( int code, String label )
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
	 * Scans the constants for an equal code. Anything outside 0 to 2, for example 3, returns
	 * ReverseOff, the same as code 0.
	 */
	public static VideoReverseMode fromCode( int code )
	{
		VideoReverseMode[] values = copyValues( );

		for ( VideoReverseMode value : values )
		{
			if ( value.code == code )
			{
				return value;
			}
		}

		return VideoReverseMode.ReverseOff;
	}
}
