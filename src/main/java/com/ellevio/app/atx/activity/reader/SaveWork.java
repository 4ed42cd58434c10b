/*
 * Unit of save work that returns true on success and false on failure.
 */
package com.ellevio.app.atx.activity.reader;

public interface SaveWork {

	/** Methods */
	public boolean execute();
}
