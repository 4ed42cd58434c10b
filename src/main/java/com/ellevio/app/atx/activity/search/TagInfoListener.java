/*
 * Implemented by the host activity to receive the selected tag's EPC.
 */
package com.ellevio.app.atx.activity.search;

public interface TagInfoListener
{
	void setTagInfo(String epc);
}
