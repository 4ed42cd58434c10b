package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps Telepen output codes 0 and 1 to named constants, with toString giving the display label.
 */
public enum TelepenOutput implements CodedValue {

	AIMTelepenOutput( 0, "AIM Telepen Output" ),
	OriginalTelepenOutput( 1, "Original Telepen Output" );
	
	private final int mCode;
	private final String mName;
	
	TelepenOutput( final int code, final String name ) {
		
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
	 * Codes other than 0 and 1 fall back to AIMTelepenOutput, code 0.
	 */
	public static TelepenOutput valueOf( final int code ) {
		
		for ( TelepenOutput type : TelepenOutput.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return AIMTelepenOutput;
	}
}
