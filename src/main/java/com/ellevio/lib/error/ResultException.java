/*
 * Checked exception carrying the ErrorCode of a failed command; getError returns it, for example
 * so that handleError can store it on the device.
 */
package com.ellevio.lib.error;

import android.annotation.SuppressLint;

import com.ellevio.lib.common.ErrorCode;

@SuppressLint("NewApi")
public final class ResultException extends Exception
{
	private static final long serialVersionUID = -4151695467872484869L;
	
	private ErrorCode error;
	
	public ResultException(ErrorCode error)
	{
		super();
		this.error = error;
	}
	
	public final ErrorCode getError()
	{
		return this.error;
	}
}
