package com.ellevio.lib.event;

import com.ellevio.lib.common.CodedValue;

public enum KeyType implements CodedValue {

	/**
     * Trigger Key
     *
     * A scan button pressed.
     */
	Trigger(0, "Trigger Key"),

	/**
	 * Right Mode Key
	 * 
	 * A mode button pressed.
	 */
	RightMode(1, "Right Mode Key"),

	/**
	 * Left Mode Key
	 * 
	 * A mode button pressed.
	 */
	LeftMode(2, "Left Mode Key");

	/**
	 * Cached once so each fromCode call reuses one array instead of calling values() again.
	 */
	private static final KeyType[]  VALUES = values();
	private final int code;
	private final String label;

	private KeyType(int code, String label) {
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
	 * Returns the key type for the given code, or Trigger if none matches.
	 */
	public static KeyType fromCode(int code) {
		for (KeyType o : VALUES)
			if (o.code == code)
				return o;

		// Any unmatched code, such as 3, is reported as Trigger rather than null, so a bad code
		// reads as a trigger press.
		return Trigger;
	}
}
