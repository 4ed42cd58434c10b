/*
 * Lists scan engine types, each pairing an integer code, read through getCode, with a display
 * label returned by toString; there is no lookup from code to constant.
 */
package com.ellevio.lib.common;

public enum ScanEngine implements CodedValue {
	None(0, "None"),

	AT1DSE955(1, "AT1D SE955"),

	AT1DSE965(2, "AT1D SE965"),

	AT2DIT5X80(3, "AT2D IT5X80"),

	AT2DSE4710(4, "AT2D SE4710"),

    AT2DN368X(5, "AT2D N368X"),

    AT2DN668X(6, "AT2D N668X");

	private final int code;
	private final String label;

	static {
		values();
	}

	private ScanEngine(int code, String label) {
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
