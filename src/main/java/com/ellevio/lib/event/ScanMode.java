package com.ellevio.lib.event;

import com.ellevio.lib.common.CodedValue;

public enum ScanMode implements CodedValue {

	/**
	 * Normal
	 * 
	 * Normal scan mode
	 */
	Normal(0, "Normal"),

	/**
	 * Barcode
	 * 
	 * Barcode mode scan.
	 */
	Barcode(1, "Barcode"),

	/**
	 * TID
	 */
	TID(2, "TID"),

	/**
	 * Key Event Only
	 * 
	 * Key Event Only
	 */
	KeyEventOnly(0x04, "Key Event Only");

	/**
	 * Filled from copyValues; callers get their own copies, so this table cannot be altered from
	 * outside.
	 */
	private static final ScanMode[] VALUES = copyValues();
	private final int             code;
	private final String           label;

	/**
	 * Returns a copy of all values.
	 */
	public static ScanMode[] copyValues() {
		return values().clone();
	}

	private ScanMode(int code, String label) {
		this.code = code;
		this.label = label;
	}

	@Override
	public final int getCode() {
		return this.code;
	}

	@Override
	public final String toString() {
		return this.label;
	}

	/**
	 * Returns the mode for the given code, or Normal if none matches.
	 */
	public static ScanMode fromCode(final int code) {
		for (final ScanMode o : VALUES) {
			if (o.code == code) {
				return o;
			}
		}

		// Code 3 has no mode and, like any other unmatched code, comes back as Normal.
		return Normal;
	}
}
