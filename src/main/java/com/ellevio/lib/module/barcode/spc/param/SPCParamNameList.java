/*
 * Collects parameter names under the instance lock and joins them into one query string. Each
 * entry contributes its getCommand() text followed by "?", entries are separated by ";", and a
 * single "." closes the string. An empty list raises InvalidParameter. Example: entries whose
 * commands are A and B give "A?;B?.".
 */
package com.ellevio.lib.module.barcode.spc.param;

import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.ArrayList;

public class SPCParamNameList {

	private static final String TAG = SPCParamNameList.class.getSimpleName();

	private static final String QUERY_COMMAND = "?";
	private static final String STORAGE_COMMAND = ".";

	private ArrayList<SPCParamName> mList;

	public SPCParamNameList() {

		mList = new ArrayList<SPCParamName>();
	}

	public SPCParamNameList(final SPCParamName item) {

		this();

		add(item);
	}

	public SPCParamNameList(SPCParamName[] items) {

		this();

		add(items);
	}

	public synchronized int getCount() {

		return mList.size();
	}

	public synchronized boolean add(final SPCParamName item) {

		// A null item is logged and refused rather than stored.
		if (item == null) {
			ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		}

		return mList.add(item);
	}

	public synchronized boolean add(final SPCParamName[] items) {

		boolean result = true;
		boolean err = false;

		if (items != null) {

			for ( SPCParamName item : items) {

				// The non-short-circuit &= keeps adding after a refused entry while leaving result
				// false.
				result &= add(item);
			}

		} else {
			ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
			err = true;
		}

		// A null array returns false even though nothing was attempted.
		return err ? false : result;
	}

	public String getQueryCommand(int engine) throws ATException {
		return getCommand(QUERY_COMMAND, engine);
	}

	private synchronized String getCommand(String str, int engine) throws ATException {

		StringBuilder builder = new StringBuilder();

		if (mList == null || mList.size() == 0) {
			ATLog.e(TAG, "ERROR. Parameter is null or zero !!!");
			throw new ATException(ResultCode.InvalidParameter);
		}

		for (SPCParamName p : mList) {

			// The separator goes only between entries, so the string never starts with ";".
			if (builder.length() > 0) {

				builder.append(";");
			}

			builder.append(p.getCommand());
			builder.append(str);
		}

		builder.append(STORAGE_COMMAND);

		return builder.toString();
	}
}
