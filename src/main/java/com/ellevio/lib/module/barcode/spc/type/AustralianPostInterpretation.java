/*
 * Maps the engine's numeric codes 0 to 3 for this setting to named constants, with toString giving
 * the display label.
 */
package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

public enum AustralianPostInterpretation implements CodedValue {

	BarOutput( 0, "Bar Output" ),
	NumericNTable( 1, "Numeric N Table" ),
	AlphanumericCTable( 2, "Alphanumeric C Table" ),
	CombinationNandCTables( 3, "Combination N and C Tables" );
	
	private final int mCode;
	private final String mName;
	
	AustralianPostInterpretation( final int code, final String name ) {
		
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
	 * Linear scan over the constants; any other code, e.g. 7, falls back to BarOutput.
	 */
	public static AustralianPostInterpretation valueOf( final int code ) {
		
		for ( AustralianPostInterpretation type : AustralianPostInterpretation.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return BarOutput;
	}
}
