/*
 * Enum pairing each video-reverse setting with a numeric code and a readable name; getCode exposes
 * the code, toString the name, and valueOf(int) maps a raw code back to a constant by scanning
 * every value, falling back to ReverseOff for unknown codes.
 */
package com.ellevio.lib.module.barcode.spc.type;

import com.ellevio.lib.common.CodedValue;

public enum VideoReverse implements CodedValue {

	/**
	 * Codes must stay unique, because valueOf returns the first constant whose code matches.
	 */
	ReverseOff(0x00, "Video Reverse Off"),
	ReverseOnly(0x01, "Video Reverse Only"),
	ReverseAndStandardBar(0x02, "Video Reverse and Standard Bar Codes");

	// ===========================================================
	// Field Member
	// ===========================================================

	private final int mCode;
	private final String mName;
	
	// ===========================================================
	// Constructor Method
	// ===========================================================

	private VideoReverse(int code, String name) {
		mCode = code;
		mName = name;
	}

	// ===========================================================
	// Public Method
	// ===========================================================

	@Override
	public int getCode() {
		return mCode;
	}
	
	// ===========================================================
	// Override & Interface Method
	// ===========================================================

	@Override
	public String toString() {
		// Returns the descriptive text rather than the constant identifier, so use name() when the
		// identifier is needed.
		return mName;
	}

	// ===========================================================
	// Static Method
	// ===========================================================

	// Returns ReverseOff when no item matches the code
	public static VideoReverse valueOf(int code) {

		// For example, valueOf(2) returns ReverseAndStandardBar, while valueOf(7) finds no match
		// and falls through.
		for(VideoReverse item : VideoReverse.values()) {
			if(item.getCode() == code) {
				return item;
			}
		}
		return VideoReverse.ReverseOff;
	}

}
