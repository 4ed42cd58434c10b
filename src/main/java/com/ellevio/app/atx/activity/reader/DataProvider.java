/*
 * Declares one method, provide, that returns a BaseReader.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.lib.rfid.reader.BaseReader;

public interface DataProvider {

	/** Methods */
	public BaseReader provide();
}
