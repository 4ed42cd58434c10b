package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps GS1 emulation codes 0 to 4 to named constants whose toString is the display label.
 */
public enum GS1Emulation implements CodedValue {

	GS1EmulationOff( 0, "GS1 Emulation Off" ),
	GS1128Emulation( 1, "GS1-128 Emulation" ),
	GS1DataBarEmulation( 2, "GS1 DataBar Emulation" ),
	GS1CodeExpansionOff( 3, "GS1 Code Expansion Off" ),
	EAN8toEAN13Conversion( 4, "EAN8 to EAN13 Conversion" );
	
	private final int mCode;
	private final String mName;
	
	GS1Emulation( final int code, final String name ) {
		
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
	 * Unmatched codes such as 5 fall back to GS1CodeExpansionOff, code 3, not to the code-0
	 * constant.
	 */
	public static GS1Emulation valueOf( final int code ) {
		
		for ( GS1Emulation type : GS1Emulation.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return GS1CodeExpansionOff;
	}
}
