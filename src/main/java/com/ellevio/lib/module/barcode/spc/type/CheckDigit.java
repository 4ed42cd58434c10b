/*
 * Maps check-digit codes 0 to 2 to named constants whose toString is the display label.
 */
package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

public enum CheckDigit implements CodedValue {

	NoCheckDigit( 0, "No Check Digit" ),
	ValidateButDonotTransmit( 1, "Validate, But Don\u2019t Transmit" ),
	ValidateandTransmit( 2, "Validate and Transmit" );
	
	private final int mCode;
	private final String mName;
	
	CheckDigit( final int code, final String name ) {
		
		mCode = code;
		mName = name;
	}
	
	@Override
	public int getCode() {
	
		return mCode;
	}
	
	@Override
	public String toString() {
	
		return mName;
	}

	/**
	 * Unknown codes such as -1 or 3 map to NoCheckDigit, the same constant as code 0.
	 */
	public static CheckDigit valueOf( final int code ) {
		
		for ( CheckDigit type : CheckDigit.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return NoCheckDigit;
	}
}
