/*
 * Maps reader model codes to constants whose toString gives a display label; fromCode resolves a
 * raw code by scanning a cached copy of the constants and falls back to Unknown.
 */
package com.ellevio.lib.common;

public enum ReaderModel implements CodedValue {

	Unknown(0, "Unknown"),

	AT911(1, "AT911"),

	AT911N(2, "AT911N"),

	AT511(3, "AT511"),

	AT311(4, "AT311"),

	AT312(5, "AT312"),

	AT911_HILTI_US(6, "AT911(NORTHWIND[US])"),

	AT911_HILTI_EU(7, "AT911(NORTHWIND[EU])"),

	XCRF1003(8, "XCRF1003 (CONTOSO)"),

	AT911N_HILTI_US(9, "AT911N(NORTHWIND[US])"),

	AT911N_HILTI_EU(10, "AT911N(NORTHWIND[EU])"),

	AT870A(11, "AT870A"),

	AT288(12, "AT288"),

    AT188(13, "AT188"),

    RFBlaster(14, "RF Blaster"),

    RFPrisma(15, "RF Prisma"),

    AT288N(16, "AT288N"),

    AT188N(17, "AT188N"),

    AT388(18, "AT388"),

    ATS100(19, "ATS100"),

    ASR250G(20, "ASR-250G"),

    ATD100(21, "ATD100");

	/**
	 * Returns a copy of all values.
	 */
	public static ReaderModel[] copyValues() {
		return values().clone();
	}

	/**
	 * Initialised after the constants, so copyValues already sees them all; each copyValues call
	 * returns a fresh array, leaving this one private to fromCode.
	 */
	private static final ReaderModel[] VALUES = copyValues();
	private final int                code;
	private final String              label;

	private ReaderModel(int code, String label) {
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
	 * Returns the model for the given code, or Unknown if none matches.
	 */
	public static ReaderModel fromCode(final int code) {
		for (final ReaderModel o : VALUES) {
			if (o.code == code) {
				return o;
			}
		}

		// Reached for any code outside 0 to 21, such as 22 or -1.
		return Unknown;
	}
}
