/*
 * Maps charge source codes to two constants with display labels; fromCode scans a cached array and
 * falls back to PowerAdaptor.
 */
package com.ellevio.lib.event;

import com.ellevio.lib.common.CodedValue;

public enum ChargeSource implements CodedValue {

	/**
	 * PC
	 */
	PC(0, "PC"),

	/**
	 * Power Adaptor
	 */
	PowerAdaptor(1, "Power Adaptor");

	private static final ChargeSource[] VALUES = values();
	private final int                  code;
	private final String                label;

	private ChargeSource(int code, String label) {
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
	 * Returns the source for the given code, or PowerAdaptor if none matches.
	 */
	public static ChargeSource fromCode(final int code) {
		for (final ChargeSource o : VALUES) {
			if (o.code == code) {
				return o;
			}
		}

		// Every code other than 0 either matches 1 or lands here, so fromCode(5) returns
		// PowerAdaptor just as fromCode(1) does.
		return PowerAdaptor;
	}
}
