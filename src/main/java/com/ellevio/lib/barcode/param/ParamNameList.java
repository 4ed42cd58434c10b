/*
 * Collects parameter names without values and turns them into one byte array of their codes,
 * joined in the order the names were added. Names enter only through the array constructor, and
 * toBytes throws if the list is empty.
 */
package com.ellevio.lib.barcode.param;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ParamNameList {

	//====================================================================================================
	// Class Constructor
	//====================================================================================================

	public ParamNameList() {}
	
	public ParamNameList(ParamName[] items) {
		this.addAll(items);
	}

	//====================================================================================================
	// Class Mothods
	//====================================================================================================

	private synchronized boolean addAll(ParamName[] items) {		
		// A null array is logged and ignored, which leaves the list empty, so a later toBytes
		// throws InvalidParameter.
		if(items == null) {
			Logger.error(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		}

		boolean result = true;
		for (ParamName item : items) {
			// ArrayList.add returns true, so result is false only when the array is null.
			result &= names.add(item);
		}

		return result;
	}

	public final byte[] toBytes() throws ResultException {

		ByteArrayOutputStream output = new ByteArrayOutputStream();

		if(names == null || names.size() == 0) {
			Logger.error(TAG, "ERROR. Parameter is null or zero !!!");
			throw new ResultException(ErrorCode.InvalidParameter);
		}

		for(ParamName item : names) {

			try {
				// Only code bytes are written, with no values; for example, a one-byte code
				// followed by a two-byte code gives three bytes. OutputStream.write(byte[])
				// declares IOException, hence the catch.
				output.write(item.getCode());
			} catch(IOException e) {
				Logger.error(TAG, "ERROR. getBytes() - Failed to write %s parameter name", new Object[] { item.toString() });
				continue;
			}			
		}

		try {
			output.flush();
		} catch(IOException e) {
			Logger.error(TAG, "ERROR. getBytes() - Failed to flush parameter");
			// Unlike the empty-list case, a flush or close failure returns null instead of
			// throwing, so callers must check for null.
			return null;
		}

		byte[] bytes = output.toByteArray();

		try {
			output.close();
		} catch(IOException e) {
			Logger.error(TAG, "ERROR. getBytes() - Failed to close parameter");
			return null;
		}

		return bytes;
	}	

	//====================================================================================================
	// Class Members
	//====================================================================================================
	
	private static final String TAG = "";		

	private ArrayList<ParamName> names = new ArrayList<>();	
}
