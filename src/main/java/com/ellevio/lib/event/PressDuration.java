package com.ellevio.lib.event;

import com.ellevio.lib.common.CodedValue;

public enum PressDuration implements CodedValue {

	/**
	 * N/A
	 * 
	 * There was no button pushed.
	 */
	No(0, "No"),

	/**
	 * Short Time
	 * 
	 * Key was pushed for a relatively short time.
	 */
	Short(1, "Short"),

	/**
	 * Long Time
	 * 
	 * Key was pushed for a relatively long time.
	 */
	Long(2, "Long");

	/**
	 * copyValues returns a new array on each call, so callers can change theirs without touching
	 * this private table.
	 */
	private static final PressDuration[] VALUES = copyValues();
	private final int                  code;
	private final String                label;

	/**
	 * Returns a copy of all values.
	 */
	public static PressDuration[] copyValues() {
		return values().clone();
	}

	private PressDuration(int code, String label) {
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
	 * Returns the duration for the given code, or No if none matches.
	 */
	public static PressDuration fromCode(final int code) {
		for (final PressDuration o : VALUES) {
			if (o.code == code) {
				return o;
			}
		}

		// Unmatched codes fall back to No, the same result as code 0.
		return No;
	}
}
