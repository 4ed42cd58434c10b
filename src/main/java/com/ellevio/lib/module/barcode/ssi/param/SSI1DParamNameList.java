package com.ellevio.lib.module.barcode.ssi.param;

import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Ordered list of parameter names whose commands are concatenated by getBytes().
 */
public class SSI1DParamNameList {

	// ===========================================================
	// Constant
	// ===========================================================

	private static final String TAG = SSI1DParamNameList.class.getSimpleName();

	// ===========================================================
	// Field member
	// ===========================================================

	private ArrayList<SSI1DParamName> mList; 
	
	// ===========================================================
	// Constructor method
	// ===========================================================

	/**
	 * Initializes a new instance.
	 */
	public SSI1DParamNameList() { 
		mList = new ArrayList<SSI1DParamName>(); 
	}

	/**
	 * Initializes a new instance.
	 */
	public SSI1DParamNameList(SSI1DParamName item) { 
		mList = new ArrayList<SSI1DParamName>(); 
		// A null item is logged and leaves the list empty.
		add(item);
	}

	/**
	 * Initializes a new instance.
	 */
	public SSI1DParamNameList(SSI1DParamName[] items) { 
		mList = new ArrayList<SSI1DParamName>(); 
		add(items);
	}

	// ===========================================================
	// Public method
	// ===========================================================

	public synchronized int getCount() {
		return mList.size();
	}

	/**
	 * Appends the specified element to the end of this list.
	 * @param item - Element to be appended to this list. 
	 * @return true if successful added, otherwise false
	 */
	public synchronized boolean add(SSI1DParamName item) {
		if(item == null) {
			ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		}
		return mList.add(item);
	}

	/**
	 * Appends the specified elements to the end of this list.
	 * @param items - Elements to be appended to this list. 
	 * @return true if successful added, otherwise false
	 */
	public synchronized boolean add(SSI1DParamName [] items) {
		boolean result = true;
		// A null array logs and returns false, while an empty array adds nothing and returns true.
		if(items != null) {
			for(SSI1DParamName item : items) {
				// The result stays true only while every add reports success.
				result &= add(item);
			}
			return result;
		}
		ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
		return false;
	}

	/**
	 * Returns the commands of all parameter names in this list as bytes.
	 */
	public synchronized byte[] getBytes(int engine) throws ATException{

		ByteArrayOutputStream writer = new ByteArrayOutputStream();

		// 파라미터가 유효한지 확인한다.
		if(mList == null || mList.size() == 0) {
			ATLog.e(TAG, "ERROR. Parameter is null or zero !!!");
			throw new ATException(ResultCode.InvalidParameter);
		}
		
		// 각 파라미터의 명령을 작성한다.
		for(SSI1DParamName item : mList) {
			// A failed write is logged and skipped, so the other items' bytes are still returned.
			try {
				writer.write(item.getCommand());
			} catch(IOException e) {
				ATLog.e(TAG, "ERROR. getBytes() - Failed to write %s parameter name", item.toString());
			}
		}
		// 파라미터 데이터를 확정한다.
		try {
			writer.flush();
		} catch(IOException e) {
			ATLog.e(TAG, "ERROR. getBytes() - Failed to flush parameter");
			// Flush or close failure returns null rather than throwing, so callers must check for
			// null too.
			return null;
		}
		// Commands follow insertion order; for example, commands of 2 and 3 bytes give 5 bytes.
		byte [] data = writer.toByteArray();
		try {
			writer.close();
		} catch(IOException e) { 
			ATLog.e(TAG, "ERROR. getBytes() - Failed to close parameter");
			data = null;
		}
		return data;
	}

}
