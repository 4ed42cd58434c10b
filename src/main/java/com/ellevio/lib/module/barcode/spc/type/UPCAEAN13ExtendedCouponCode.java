package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps extended-coupon codes 0 to 2 to Off, allowed or required concatenation, with toString
 * giving the label.
 */
public enum UPCAEAN13ExtendedCouponCode implements CodedValue {

	Off( 0, "Off" ),
	AllowConcatenation( 1, "Allow Concatenation" ),
	RequireConcatenation( 2, "Require Concatenation" );
	
	private final int mCode;
	private final String mName;
	
	UPCAEAN13ExtendedCouponCode( final int code, final String name ) {
		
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
	 * Scans for a matching code; unmatched codes such as 3 return Off.
	 */
	public static UPCAEAN13ExtendedCouponCode valueOf( final int code ) {
		
		for ( UPCAEAN13ExtendedCouponCode type : UPCAEAN13ExtendedCouponCode.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return Off;
	}
}
