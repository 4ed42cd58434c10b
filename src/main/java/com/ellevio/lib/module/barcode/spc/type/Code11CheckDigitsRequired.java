package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps code 0 to one required check digit and code 1 to two, with toString giving the label.
 */
public enum Code11CheckDigitsRequired implements CodedValue {

	CheckDigit1( 0, "1 Check Digit" ),
	CheckDigit2( 1, "2 Check Digit" );
	
	private final int mCode;
	private final String mName;
	
	Code11CheckDigitsRequired( final int code, final String name ) {
		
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
	 * Unlike code 0, unmatched codes such as 4 fall back to CheckDigit2, the two-digit setting.
	 */
	public static Code11CheckDigitsRequired valueOf( final int code ) {
		
		for ( Code11CheckDigitsRequired type : Code11CheckDigitsRequired.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return CheckDigit2;
	}
}
