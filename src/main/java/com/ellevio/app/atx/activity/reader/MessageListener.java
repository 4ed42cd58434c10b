/*
 * A callback for receiving one text message string.
 */
package com.ellevio.app.atx.activity.reader;

public interface MessageListener
{
	public void onMessage(String message);
}
