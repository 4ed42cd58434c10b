/*
 * Collects 2D scanner parameter names, with no values, and joins their command bytes in insertion
 * order into one array via getBytes. Each entry contributes only its command bytes, and a flush or
 * close failure is reported by returning null, while an empty list throws.
 */
package com.ellevio.lib.module.barcode.ssi.param;

import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SSI2DParamNameList {
	// Constants
	private static final String TAG = SSI2DParamNameList.class.getSimpleName();

	// Variables
	private ArrayList<SSI2DParamName> mList;

	public SSI2DParamNameList() {
		mList = new ArrayList<SSI2DParamName>();
	}

	public SSI2DParamNameList(SSI2DParamName item) {
		this();
		add(item);
	}

	public SSI2DParamNameList(SSI2DParamName[] item) {
		this();
		add(item);
	}

	public synchronized int getCount() {
		return mList.size();
	}

	public synchronized boolean add(SSI2DParamName item) {
		if (item == null) {
			ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		}

		return mList.add(item);
	}

	public synchronized boolean add(SSI2DParamName[] items) {
		boolean result = true;
		if (items == null) {
			ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		}

		for (SSI2DParamName item : items) {
			// && short-circuits, so a null element is skipped rather than stored, but it still
			// makes the overall result false; later elements are still added.
			result &= item != null && mList.add(item);
		}
		return result;
	}

	public synchronized byte[] getBytes(int engine) throws ATException {

		ByteArrayOutputStream writer = new ByteArrayOutputStream();

		// An empty list throws InvalidParameter, whereas later stream failures return null, so
		// callers must handle both outcomes.
		if (mList == null || mList.size() == 0) {
			ATLog.e(TAG, "ERROR. Parameter is null or zero !!!");
			throw new ATException(ResultCode.InvalidParameter);
		}

		for (SSI2DParamName item : mList) {
			try {
				writer.write(item.getCommand());
			} catch (IOException e) {
				// A failed write drops only that name and the loop carries on, so the result can
				// be shorter than the list suggests.
				ATLog.e(TAG, "ERROR. getBytes() - Failed to write %s parameter name", item.toString());
			}
		}

		try {
			writer.flush();
		} catch (IOException e) {
			ATLog.e(TAG, "ERROR. getBytes() - Failed to flush parameter");
			return null;
		}

		byte[] data = writer.toByteArray();

		try {
			writer.close();
		} catch (IOException e) {
			ATLog.e(TAG, "ERROR. getBytes() - Failed to close parameter");
			return null;
		}

		return data;
	}
}
