package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps Codabar concatenation codes 0 to 2 to Off, On and Require, with toString giving the label.
 */
public enum CodabarConcatenation implements CodedValue {

	Off( 0, "Off" ),
	On( 1, "On" ),
	Require( 2, "Require" );
	
	private final int mCode;
	private final String mName;
	
	CodabarConcatenation( final int code, final String name ) {
		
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
	 * Unmatched codes, e.g. 9, resolve to Off.
	 */
	public static CodabarConcatenation valueOf( final int code ) {
		
		for ( CodabarConcatenation type : CodabarConcatenation.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return Off;
	}
}
