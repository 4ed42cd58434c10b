package com.ellevio.lib.event;

import com.ellevio.lib.common.CodedValue;

public enum KeyAction implements CodedValue {

	/**
	 * Key Up
	 * 
	 * Returned to indicate that the button is released.
	 */
	KeyUp(0, "Key Up"),

	/**
	 * Key Down
	 * 
	 * Returned to indicate that the button is pressed.
	 */
	KeyDown(1, "Key Down");

	/**
	 * Cached once so fromCode does not build a new array from values() on every lookup.
	 */
	private static final KeyAction[] VALUES = values();
	private final int               code;
	private final String             label;

	private KeyAction(int code, String label) {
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
	 * Returns the action for the given code, or KeyUp if none matches.
	 */
	public static KeyAction fromCode(int code) {
		for (KeyAction o : VALUES)
			if (o.code == code)
				return o;

		// Unmatched codes, such as 2 or -1, fall back to KeyUp, so callers never get null.
		return KeyUp;
	}
}
