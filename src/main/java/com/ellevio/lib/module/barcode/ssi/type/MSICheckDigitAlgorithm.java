/*
 * Holds the two MSI check digit algorithm choices, each with an integer code and a display label.
 * getCode and toString return those fields, and valueOf(int) maps a code back to a constant by
 * linear search. Codes that match nothing fall back to Mod10.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum MSICheckDigitAlgorithm implements CodedValue {

	/**
	 * Mod11 has code 0x00 and Mod10 has code 0x01.
	 */
	Mod11(0x00, "MOD 10/MOD 11"), //
	Mod10(0x01, "MOD 10/MOD 10");

	private final int mCode;
	private final String mName;

	private MSICheckDigitAlgorithm(final int code, final String name) {

		mCode = code;
		mName = name;
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// Override Methods
	// //////////////////////////////////////////////////////////////////////////////////////

	@Override
	public int getCode() {

		return mCode;
	}

	@Override
	public String toString() {

		return mName;
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// Public Methods
	// //////////////////////////////////////////////////////////////////////////////////////

	public static MSICheckDigitAlgorithm valueOf(final int code) {

		final MSICheckDigitAlgorithm[] items = MSICheckDigitAlgorithm.values();

		for (final MSICheckDigitAlgorithm item : items) {

			if (code == item.getCode()) {

				return item;
			}
		}

		// The fallback is the 0x01 constant. For example, valueOf(2) returns Mod10, and only
		// valueOf(0) yields Mod11.
		return MSICheckDigitAlgorithm.Mod10;
	}
}
