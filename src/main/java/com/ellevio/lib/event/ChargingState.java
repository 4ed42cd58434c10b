/*
 * Lists two charging states, code 0 and code 1, each with a display label from toString; unlike
 * the lookup enums beside it, it offers no fromCode.
 */
package com.ellevio.lib.event;

import com.ellevio.lib.common.CodedValue;

public enum ChargingState implements CodedValue {
	/**
	 * No Phone Charging
	 */
	NoCharging(0, "No Phone Charging"),

	/**
	 * Phone Charging
	 */
	Charging(1, "Phone Charging");

	private final int               code;
	private final String             label;

	static {
		values();
	}

	private ChargingState(int code, String label) {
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
}
