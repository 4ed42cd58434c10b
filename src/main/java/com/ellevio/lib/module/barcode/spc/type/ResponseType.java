package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

/**
 * Maps a reply code to a result kind; the codes are the ASCII control bytes ACK (6), ENQ (5) and
 * NAK (21).
 */
public enum ResponseType implements CodedValue {

	Unknown( 0, "Unknown" ),
	Success( 6, "Success , ACK" ),
	InvalidCommand( 5, "Invalid Command , ENQ" ),
	InvalidData( 21, "Invalid Data , NAK" );
	
	private final int mCode;
	private final String mName;
	
	ResponseType( final int code, final String name ) {
		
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
	 * Declaration order is not numeric, so lookup scans every constant; unmatched codes return
	 * Unknown.
	 */
	public static ResponseType valueOf( final int code ) {
		
		for ( ResponseType type : ResponseType.values() ) {
			
			if ( type.getCode() == code ) {
				
				return type;
			}
		}
		
		return Unknown;
	}
}
