/*
 * Carries a connection state change from notifyStateChanged to onReaderStateChange; TYPE is its
 * code in MessageHandler's switch.
 */
package com.ellevio.lib.f.events;

import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;

import java.util.Locale;

final class ReaderStateEvent
{

	protected static final int	TYPE	= 1000;

	final BaseReader						reader;
	final ConnectionState					state;
	final Object					data;

	protected ReaderStateEvent(EventDispatcher outter, BaseReader reader, ConnectionState state, Object data)
	{
		this.reader = reader;
		this.state = state;
		this.data = data;
	}

	@Override
	public final String toString()
	{
		// Leaves data out, so an error log shows only the reader and the state.
		return String.format(Locale.US, "[%s], %s", reader, state);
	}

}
