package com.ellevio.lib.common;

/**
 * 
 * The Coded Value
 */
public interface CodedValue {

	/**
	 * Returns the code value.
	 * 
	 * @return The code value.
	 */
	int getCode();

	/**
	 * Returns the label.
	 * 
	 * @return The label.
	 */
	@Override
	String toString();
}
