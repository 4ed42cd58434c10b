package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps Code 39 check-character codes 0 to 2 to named constants whose toString is the display
 * label.
 */
public enum Code39CheckCharacter implements CodedValue {

	NoCheckCharacter( 0, "No Check Character" ),
	ValidateButDonotTransmit( 1, "Validate, But Don\u2019t Transmit" ),
	ValidateandTransmit( 2, "Validate, and Transmit" );
	
	private final int mCode;
	private String mName;
	
	Code39CheckCharacter( final int code, final String name ) {
		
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
	 * Scans for a matching code; unmatched codes, e.g. 3, give NoCheckCharacter.
	 */
	public static Code39CheckCharacter valueOf( final int code ) {
		
		for ( Code39CheckCharacter type : Code39CheckCharacter.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return NoCheckCharacter;
	}
}
