package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps MSI check-character codes 0 to 6 to named constants whose toString is the display label;
 * the constants pair up a validation scheme with whether the check character is transmitted, and
 * code 6 disables checking.
 */
public enum MSICheckCharacter implements CodedValue {

	ValidateTyp10butDonotTransmit( 0, "Validate Type 10, but Don\u2019t Transmit" ),
	ValidateType10andTransmit( 1, "Validate Type 10 and Transmit" ),
	Validate2Type10CharsbutDonotTransmit( 2, "Validate 2 Type 10 Chars, but Don\u2019t Transmit" ),
	Validate2Type10CharsandTransmit( 3, "Validate 2 Type 10 Chars and Transmit" ),
	ValidateType10thenType11CharbutDonotTransmit( 4, "Validate Type 10 then Type 11 Char, but Don\u2019t Transmit" ),
	ValidateType10thenType11CharandTransmit( 5, "Validate Type 10 then Type 11 Char and Transmit" ),
	DisableMSICheckCharacters( 6, "Disable MSI Check Characters" );
	
	private final int mCode;
	private final String mName;
	
	MSICheckCharacter( final int code, final String name ) {
		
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
	 * Linear scan over the seven constants; any other code, e.g. 7, yields
	 * ValidateTyp10butDonotTransmit, code 0, not the disabling constant.
	 */
	public static MSICheckCharacter valueOf( final int code ) {
		
		for ( MSICheckCharacter type : MSICheckCharacter.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return ValidateTyp10butDonotTransmit;
	}
}
