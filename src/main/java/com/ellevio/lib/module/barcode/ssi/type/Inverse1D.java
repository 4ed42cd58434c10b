/*
 * Maps each inverse-reading option for 1D barcodes to an integer code and a display label. getCode
 * and toString return those fields, and valueOf(int) converts a code back to a constant by linear
 * search. Unmatched codes resolve to Regular.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum Inverse1D implements CodedValue {

	/**
	 * The codes 0x00 to 0x02 each appear once.
	 */
	Regular(0x00, "Regular Only"), //
	Inverse(0x01, "Inverse Only"), //
	InverseAutodetect(0x02, "Inverse Autodetect");

	private final int mCode;
	private final String mName;

	private Inverse1D(final int code, final String name) {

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

	public static Inverse1D valueOf(final int code) {

		final Inverse1D[] items = Inverse1D.values();

		for (final Inverse1D item : items) {

			if (code == item.getCode()) {

				return item;
			}
		}

		// For example, valueOf(2) returns InverseAutodetect, while valueOf(9) returns Regular.
		return Inverse1D.Regular;
	}
}
