package com.ellevio.lib.event;

import com.ellevio.lib.common.CodedValue;

public enum InsertState implements CodedValue {

	/**
	 * Release
	 * 
	 * The phone is released.
	 */
	Release(0, "Release"),

	/**
	 * Insert
	 * 
	 * The phone is inserted.
	 */
	Insert(1, "Insert");

	/**
	 * Cached once so fromCode does not allocate a fresh array per call.
	 */
	private static final InsertState[] VALUES = values();
	private final int                  code;
	private final String                label;

	private InsertState(int code, String label) {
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
	 * Returns the state for the given code, or Release if none matches.
	 */
	public static InsertState fromCode(final int code) {
		for (final InsertState o : VALUES) {
			if (o.code == code) {
				return o;
			}
		}

		// Unmatched codes return Release, the same result as code 0.
		return Release;
	}
}
