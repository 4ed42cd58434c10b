/*
 * Lists reader module types, each with an integer code from getCode and a display label from
 * toString; it has no lookup from code to constant.
 */
package com.ellevio.lib.common;

public enum ReaderModule implements CodedValue {
	
	None(0, "None"), 
	
	I900MA(1, "I900MA"),
	
	I2000MI(2, "I2000MI"),
	
	AT6EM(3, "AT6EM"),
	
	AT9200P(4, "AT9200P"),
	
	ATR500S(5, "ATR500S"),

    ATR2000S(6, "ATR2000S");

	private final int code;
	private final String label;

	static {
		values();
	}

	private ReaderModule(int code, String label) {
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
