package com.ellevio.lib.params;

import com.ellevio.lib.symbology.settings.ResponseCode;

/**
 * Container class for parameter
 *
 */
public final class ParameterEntry {

	//-----------------------------------------------------
	// Construction
	//-----------------------------------------------------

	public ParameterEntry(ParameterCode parameter, Object value) {

		// Neither argument is checked, so a null parameter or value is stored as given.
		this.parameter = parameter;
		// The value's type is not checked against the parameter. The entry has no setters, so it
		// is fixed once constructed.
		this.value= value;
		ResponseCode responseCode = ResponseCode.Unknown;
	}
	/** 
	 * Class constructor
	 * @param parameter parameter code
	 * @param value	parameter value
	 * @param responseCode response code
	 */
	public ParameterEntry(ParameterCode parameter, Object value, ResponseCode responseCode) {

		this.parameter = parameter;
		this.value= value;
	}
	
	//-----------------------------------------------------
	// property
	//-----------------------------------------------------

	/** get parameter */
	public final ParameterCode getParameter() { return parameter; }
	/** get value */
	public final Object getValue() { return value; }
	
	//-----------------------------------------------------
	// attribute
	//-----------------------------------------------------
	
	// parameter code
	private ParameterCode parameter;
	// parameter value
	private Object value;

}
