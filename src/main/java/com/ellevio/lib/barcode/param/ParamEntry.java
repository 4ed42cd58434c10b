/*
 * Pairs one ParamName with a value held as a plain Object. ParamSet builds these pairs when it is
 * constructed or when it parses bytes, and reads them back in getValue and toBytes. Neither field
 * has a setter, so a pair does not change once built.
 */
package com.ellevio.lib.barcode.param;

public final class ParamEntry {

	//====================================================================================================
	// Class Constructor
	//====================================================================================================

	public ParamEntry(ParamName name, Object value) {
		super();
		this.name = name;
		this.value = value;
	}

	//====================================================================================================
	// Class Accessors
	//====================================================================================================

	public final ParamName getName() {
		return name;
	}

	public final Object getValue() {
		return value;
	}	

	//====================================================================================================
	// Class Members
	//====================================================================================================

	private ParamName name;
	/**
	 * The runtime type depends on the name. It is an Integer, a Boolean or one option enum,
	 * matching the casts in ParamSet.toBytes.
	 */
	private Object value;	
}
