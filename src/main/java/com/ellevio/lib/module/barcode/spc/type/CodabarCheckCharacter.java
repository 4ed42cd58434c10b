package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps Codabar check-character codes 0 to 2 to named constants; toString returns the display
 * label.
 */
public enum CodabarCheckCharacter implements CodedValue {

	NoCheckCharacter( 0, "No Check Character" ),
	ValidateModulo16ButDonotTransmit( 1, "Validate Modulo 16, But Don\u2019t Transmit" ),
	ValidateModulo16andTransmit( 2, "Validate Modulo 16, and Transmit" );
	
	private final int mCode;
	private final String mName;
	
	CodabarCheckCharacter( final int code, final String name ) {
		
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
	 * Scans all constants for a matching code; anything unmatched, e.g. 5, yields
	 * NoCheckCharacter.
	 */
	public static CodabarCheckCharacter valueOf( final int code ) {
		
		for ( CodabarCheckCharacter type : CodabarCheckCharacter.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return NoCheckCharacter;
	}
}
