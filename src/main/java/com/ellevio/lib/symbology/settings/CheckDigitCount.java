/*
 * Maps check digit count codes to enum constants. Code 0 means one check digit and code 1 means
 * two, so each code is one less than the count it stands for.
 */
package com.ellevio.lib.symbology.settings;

import com.ellevio.lib.common.CodedValue;

public enum CheckDigitCount implements CodedValue
{
	CheckDigit1                                 ( 0x00, "1 Check Digit" ),                       // 0x00 / 00h
	CheckDigit2                                 ( 0x01, "2 Check Digit" );                       // 0x01 / 01h

	public static CheckDigitCount[] copyValues( )
	{
		return values( ).clone( );
	}

	private final int code;
	private final String label;

	private CheckDigitCount( int code, String label )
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
	 * Looks up the constant by code. Any value other than 0 or 1, for example -1 or 2, returns
	 * CheckDigit2, so bad input is read as two check digits.
	 */
	public static CheckDigitCount fromCode( int code )
	{
		CheckDigitCount[] values = copyValues( );

		for ( CheckDigitCount value : values )
		{
			if ( value.code == code )
			{
				return value;
			}
		}

		return CheckDigitCount.CheckDigit2;
	}
}
