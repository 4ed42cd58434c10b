package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps code-page codes 1 to 3 to named constants with display labels; no constant uses 0.
 */
public enum CodePages implements CodedValue {

	ISOIEC_646( 1, "ISO/IEC 646 United States" ),
	ISOIEC_2022( 2, "ISO/IEC 2022 Automatic National Character Replacement" ),
	BinaryCodepage( 3, "Binary Code page" );
	
	private final int mCode;
	private final String mName;
	
	CodePages( final int code, final String name ) {
		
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
	 * Unmatched codes, including 0, fall back to ISOIEC_2022, code 2.
	 */
	public static CodePages valueOf( final int code ) {
		
		for ( CodePages type : CodePages.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return ISOIEC_2022;
	}
}
