/*
 * Immutable carrier for one reader action result, an error code and a command. EventDispatcher
 * posts it with message code TYPE, and MessageHandler passes it to onReaderActionChanged.
 */
package com.ellevio.lib.f.events;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.rfid.reader.BaseReader;

import java.util.Locale;

final class ActionEvent
{

	/**
	 * Message code that MessageHandler switches on, so it must differ from every other event's
	 * TYPE.
	 */
	protected static final int	TYPE	= 1001;

	final BaseReader						reader;
	final ErrorCode					error;
	final RfidCommand				command;
	final Object					data;

	protected ActionEvent(EventDispatcher outter, BaseReader reader, ErrorCode error, RfidCommand command, Object data)
	{
		this.reader = reader;
		this.error = error;
		this.command = command;
		this.data = data;
	}

	@Override
	public final String toString()
	{
		return String.format(Locale.US, "[%s], %s, %s", reader, error, command);
	}

}
