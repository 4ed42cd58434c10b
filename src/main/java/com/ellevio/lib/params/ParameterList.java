package com.ellevio.lib.params;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils;

import java.util.ArrayList;

/**
 * Ordered list of parameter codes, used to build the query string sent to the reader.
 */
public class ParameterList {
	
	private static final String logTag = "b";

	//-----------------------------------------------------
	// Construction
	//-----------------------------------------------------
	
	
	/** class constructor	 */
	public ParameterList() {
	}

	/**
	 * Class constructor
	 * @param settings parameters to add
	 */
	public ParameterList(ParameterCode[] settings) {
		
		// A null array is logged and leaves the list empty, so a later toCodeString throws.
		addAll(settings);
	}


	//-----------------------------------------------------
	// Private Method
	//-----------------------------------------------------

	/**
	 * append parameters to list.
	 * return True, if success append
	 * @param items parameters to append
	 */
	private synchronized boolean addAll(ParameterCode[] items) {

		if (items == null) {
			LogUtils.Logger.error(logTag, "ERROR. add(item) - Invalid parameter");
			return false;
		}

		// Each add result is ANDed in, so a single failed add makes the whole call return false.
		boolean bSuccess = true;
		for(ParameterCode item : items) {
			bSuccess &= this.items.add(item);
		}

		return bSuccess;
	}

	//-----------------------------------------------------
	// Public Method
	//-----------------------------------------------------
	
	/**
	 * create parameter code message format.
	 * @return parameter code message
	 * @throws ResultException 
	 */
	public final String toCodeString(int prefix) 
	throws ResultException {

		StringBuilder buffer = new StringBuilder();

		if (items != null && items.size() > 0) {

			for(ParameterCode code : (ArrayList<ParameterCode>) items) {

				if (buffer.length() > 0) buffer.append(";");
				buffer.append(code.getCode());
				buffer.append("?");
			}
		}
		else {
			// An empty list yields no query, so this throws InvalidParameter instead of returning
			// a bare ".".
			LogUtils.Logger.error(logTag, "ERROR. Parameter is null or zero !!!");
			throw new ResultException(ErrorCode.InvalidParameter);
		}

		// terminate message
		buffer.append(".");

		return buffer.toString();
	}
	
	//-----------------------------------------------------
	// Property
	//-----------------------------------------------------

	// parameter list
	private ArrayList items = new ArrayList();


}
